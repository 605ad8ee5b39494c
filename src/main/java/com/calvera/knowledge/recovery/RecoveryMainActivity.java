/*
 * Lists sellable lessons page by page in a pull-to-refresh list and lets the user buy or open
 * them. The first pull-down resolves a level-1 "recovery" repository and stores its id in
 * repositoryId, then loadLessons fetches page 1; pull-ups ask for the next pages, and a search
 * restarts at page 1 with the keyword. A lesson click reported by the adapter opens one shared
 * LessonDetailPopup, whose created order starts payment with request code 297, and
 * onActivityResult marks that lesson as permitted when payment succeeds. A row click opens
 * RecoveryDetailActivity with the lesson as JSON.
 */
package com.calvera.knowledge.recovery;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.engine.net.model.PaginationO;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baselibrary.model.knowledge.entity.lesson.KBLesson;
import com.calvera.baselibrary.model.knowledge.entity.lesson.KBLessonPermission;
import com.calvera.baselibrary.model.knowledge.entity.lesson.KBRepository;
import com.calvera.baselibrary.model.knowledge.entity.trade.KBLessonSaleOrder;
import com.calvera.baselibrary.model.knowledge.qo.KBLessonQO;
import com.calvera.baselibrary.model.knowledge.qo.KBRepositoryQO;
import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baseresource.base.BaseSearchActivity;
import com.calvera.baseresource.common.pay.PayResultListener;
import com.calvera.baseresource.common.pay.payment.PayResultHelper;
import com.calvera.baseresource.view.pullrefresh.PullToRefreshBase;
import com.calvera.baseresource.view.pullrefresh.PullToRefreshListView;
import com.calvera.knowledge.ApiUrls;
import com.calvera.knowledge.R;
import com.calvera.knowledge.market.ui.adapter.LessonAdapter;
import com.calvera.knowledge.market.ui.view.LessonDetailPopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 恢复资源主界面
 */

public class RecoveryMainActivity extends BaseSearchActivity {

    private PullToRefreshListView refreshList;

    private ListView listView;

    ImageView toTopView;

    /**
     * Position of the last lesson opened in the popup; onActivityResult uses it to find the lesson
     * whose payment finished.
     */
    int clickedPosition;

    /**
     * Empty until a pull-down resolves it; once set, later pull-downs skip the repository request
     * and go straight to loading lessons.
     */
    String repositoryId;

    LessonAdapter lessonAdapter;

    /**
     * Replaced on each page-1 load; later pages are appended to the adapter only, not to this
     * list, and row clicks read from this list.
     */
    List<KBLesson> lessons;

    LessonDetailPopup detailPopup;

    /**
     * Kept across requests, so a failed load re-applies the last known value to the list.
     */
    private boolean hasMoreData = true;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Page last requested: it rises by one per pull-up, returns to 1 on pull-down or search, and
     * steps back after a failed later page.
     */
    int pageNo = 1;

    /**
     * First visible row from the last scroll, or -1 when none is recorded; onCreate restores it
     * when it is 0 or more, and a pull-down resets it.
     */
    int firstVisible = -1;

    /**
     * Number of lessons asked for per page.
     */
    private int pageSize = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_recover_main);
        showTitleBack();

        toTopView = (ImageButton) findViewById(R.id.iv_to_top);
        toTopView.setOnClickListener(this);
        refreshList = (PullToRefreshListView) findViewById(R.id.lv_recovery_list);
        refreshList.setScrollLoadEnabled(true);
        refreshList.setPullRefreshEnabled(true);
        listView = refreshList.getRefreshableView();

        //初始化adapter
        if (lessonAdapter == null){
            // The adapter reports lesson clicks by position: a logged-out user is sent to login,
            // otherwise the popup is created on the first click and reused for later ones.
            lessonAdapter = new LessonAdapter(this, new LessonAdapter.OnLessonClickListener() {
                @Override
                public void onLessonClick(int position) {

                    clickedPosition = position;
                    KBLesson lesson = lessonAdapter.getItem(position);
                    if (lesson != null){
                        //是否登录
                        if (!checkLogin()){
                            toLogin();
                        }else{
                            if (detailPopup == null){
                                detailPopup = new LessonDetailPopup(RecoveryMainActivity.this, new LessonDetailPopup.SaleOrderListener() {
                                    @Override
                                    public void onOrderCreated(KBLessonSaleOrder saleOrder) {
                                        // The payment screen's result returns to onActivityResult
                                        // under request code 297.
                                        PayResultHelper.startPay(RecoveryMainActivity.this, saleOrder.getPaymentOrder(), 297);
                                    }
                                });
                            }
                            detailPopup.show(lesson);
                        }
                    }
                }
            });

            // Asks for the initial pull-down refresh with no delay.
            refreshList.doPullRefreshing(true, 0L);
        }

        listView.setAdapter(lessonAdapter);
        if (firstVisible >= 0){
            listView.setSelection(firstVisible);
        }

        refreshList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // The to-top button shows once the list has scrolled past its first row.
                if (firstVisibleItem > 0) {
                    toTopView.setVisibility(View.VISIBLE);
                } else {
                    toTopView.setVisibility(View.GONE);
                }
                RecoveryMainActivity.this.firstVisible = firstVisibleItem;
            }
        });

        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh() {
                // A pull-down always restarts paging at page 1.
                pageNo = 1;
                if (TextUtils.isEmpty(repositoryId)) {
                    KBRepositoryQO qo = new KBRepositoryQO();
                    qo.setLevel(1);
                    qo.setType("recovery");
                    qo.setResultType(BaseQO.RESULT_TYPE_LIST);
                    JsonUtils.toJson(qo);
                    PostEngine.requestObject(ApiUrls.REPOSITORY, qo, new NetResponseListener() {
                        @Override
                        public void onSuccess(JSONResultO resultO) {
                            // The first level-1 "recovery" repository becomes the scope for all
                            // later loads.
                            // With none, the lessons load without a repository scope.
                            List<KBRepository> repositories = resultO.getList(KBRepository.class);
                            KBRepository repository = repositories.isEmpty() ? null : repositories.get(0);
                            if (repository != null) {
                                repositoryId = repository.getId();
                            }

                            loadLessons(keyword, 1);
                        }

                        @Override
                        public void onFailed(JSONResultO resultO) {
                            // On failure the indicator stops and the server message is shown; no
                            // lessons load, and repositoryId stays empty, so the next pull-down
                            // asks again.
                            refreshList.onPullDownRefreshComplete();
                            toast(resultO.getMessage());
                        }
                    });
                } else {
                    loadLessons(keyword, 1);
                }
                RecoveryMainActivity.this.firstVisible = -1;
            }

            @Override
            public void onPullUpToRefresh() {
                // For example, after pages 1 and 2 have loaded, a pull-up requests page 3.
                pageNo = pageNo + 1;
                loadLessons(keyword, pageNo);
            }
        });
        updateRefreshTime();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Opens the detail screen with the lesson serialized under the "LESSON" extra;
                // nothing happens while lessons is null or empty.
                if (lessons != null && lessons.size() > 0) {

                    KBLesson lesson = lessons.get(position);
                    if (lesson != null){
                        Intent intent = new Intent(RecoveryMainActivity.this, RecoveryDetailActivity.class);
                        intent.putExtra("LESSON", JsonUtils.toJson(lesson));
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 297, the one given to startPay, together with RESULT_OK.
        if (requestCode == 297 && resultCode == RESULT_OK) {
            PayResultHelper.handleResult(data, new PayResultListener() {
                @Override
                public void onPaySuccess() {
                    // On success the clicked lesson gets a valid permission, created new if it had
                    // none, and the list redraws so its row shows the purchase.
                    KBLessonPermission permission = lessonAdapter.getItem(clickedPosition).getPermission();
                    if (permission == null){
                        permission = new KBLessonPermission();
                    }
                    permission.setValid(true);
                    lessonAdapter.getItem(clickedPosition).setPermission(permission);
                    lessonAdapter.notifyDataSetChanged();
                    toast("支付成功!");
                }

                @Override
                public void onPayCancel() {
                    toast("您取消了支付!");
                }

                @Override
                public void onPayFailed(String message) {
                    toast("支付失败:" + message);
                }
            });
        }
    }

    @Override
    protected void onTitleRightClicked() {
        // Re-runs the search with the current keyword from page 1.
        search(keyword);
    }

    @Override
    protected final boolean isSearchEnabled() {
        return true;
    }

    @Override
    protected final void onSearch(String keyword) {
        search(keyword);
    }

    /**
     * Clearing the search does not reload the list.
     */
    @Override
    protected final void onSearchCleared() {
    }

    @Override
    protected final void onSearchTextChanged(String text) {
        // Searches with the inherited keyword field, not the text argument.
        super.onSearchTextChanged(text);
        search(keyword);
    }

    /**
     * Builds one paginated lesson query and applies its reply: page 1 replaces the list and any
     * later page is appended. The keyword argument, not the field, filters titles.
     */
    final void loadLessons(String keyword, final int page){
        KBLessonQO qo = new KBLessonQO();

        // Reads the inherited user field.
        qo.setLoginUserId(user.getId());
        // The repository filter keeps shown, non-removed level-1 repositories and is narrowed to
        // repositoryId once it is known.
        KBRepositoryQO repositoryQO = new KBRepositoryQO();
        repositoryQO.setShow(true);
        repositoryQO.setRemove(false);
        qo.setKbRepository1QO(repositoryQO);

        if (!TextUtils.isEmpty(repositoryId)) {
            repositoryQO.setId(repositoryId);
        }

        qo.setPageNo(page);
        qo.setPageSize(pageSize);
        qo.setResultType(BaseQO.RESULT_TYPE_PAGINATION);
        qo.setRemove(false);
        qo.setSelling(true);
        qo.setOrderByCreateDate(BaseQO.ORDER_ASC);
        qo.setFetchImages(true);
        // Permission data is requested only when a user is logged in.
        if (checkLogin()) {
            qo.setFetchPermission(true);
        }
        // An empty keyword drops the title filter.
        if (!TextUtils.isEmpty(keyword)) {
            qo.setTitleLike(true);
            qo.setTitle(keyword);
        }

        JsonUtils.toJson(qo);
        PostEngine.requestObject(ApiUrls.LESSON_LIST, qo, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO resultO) {
                PaginationO pagination = resultO.getObject(PaginationO.class);
                List<KBLesson> tempLessons = null;
                if (pagination != null) {
                    tempLessons = pagination.getList(KBLesson.class);
                }

                // Nothing in the list changes when the reply has no pagination object or no list
                // inside it.
                if (tempLessons != null && tempLessons.size() >= 0) {
                    if (page > 1) {
                        lessonAdapter.appendLessons(tempLessons);
                    } else {
                        lessons = new ArrayList<>();
                        lessons.addAll(tempLessons);
                        lessonAdapter.setLessons(lessons);
                    }
                }

                // No pagination object, or the last page, turns off further pull-ups.
                hasMoreData = (pagination != null) && !pagination.isLastPage();
                // Both indicators are completed because the same method serves pull-down and
                // pull-up.
                refreshList.onPullDownRefreshComplete();
                refreshList.onPullUpRefreshComplete();
                refreshList.setHasMoreData(hasMoreData);
                updateRefreshTime();
            }

            @Override
            public void onFailed(JSONResultO resultO) {
                // A later page that failed is asked for again by the next pull-up.
                if (page > 1) {
                    // For example, if page 3 fails, pageNo goes back to 2 and the next pull-up
                    // requests 3 again.
                    pageNo = page - 1;
                }
                refreshList.onPullDownRefreshComplete();
                refreshList.onPullUpRefreshComplete();
                refreshList.setHasMoreData(hasMoreData);
                updateRefreshTime();
            }
        });

    }

    private void search(String keyword){
        this.keyword = keyword;
        pageNo = 1;
        // A new keyword always restarts at page 1 and replaces the list.
        loadLessons(keyword, 1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.iv_to_top) {
            // Jumps to the first row and hides the button at once instead of waiting for a scroll
            // event.
            listView.setSelection(0);
            toTopView.setVisibility(View.GONE);
        }
    }

    /**
     * Labels the list with the current time as month-day hour:minute.
     */
    private void updateRefreshTime() {
        long current = System.currentTimeMillis();
        String text;
        if (0L == current) {
            text = "";
        } else {
            text = dateFormat.format(new Date(current));
        }
        refreshList.setLastUpdatedLabel(text);
    }
}
