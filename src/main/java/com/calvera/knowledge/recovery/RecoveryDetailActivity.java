/*
 * Shows one lesson passed in as JSON under the "LESSON" extra: its cover, title, intro, price or
 * purchase dates, and a paged list of the resources linked to it. onCreate parses the lesson and
 * decides from its sale info and permission whether it is free, bought or locked. From that it
 * picks the adapter flag and the item-click behaviour, then calls loadPage(1). loadPage queries
 * lesson-resource links 30 at a time and feeds the adapter, and pull gestures ask for the first or
 * the next page. Buying goes through buyResource, a sale popup and the payment screen, whose
 * result returns to onActivityResult; file resources not yet on the device are fetched by
 * startDownload through DownloadManager, each with a receiver that waits for its own download id.
 */
package com.calvera.knowledge.recovery;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.calvera.baselibrary.data.ConfigPrefs;
import com.calvera.baselibrary.util.PlayUrlUtils;
import com.calvera.baselibrary.util.NetworkUtils;
import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baselibrary.engine.image.ImageLoader;
import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.engine.net.model.PaginationO;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baselibrary.model.knowledge.entity.lesson.KBLesson;
import com.calvera.baselibrary.model.knowledge.entity.lesson.KBLessonPermission;
import com.calvera.baselibrary.model.knowledge.entity.lesson.KBLessonSaleInfo;
import com.calvera.baselibrary.model.knowledge.entity.lesson.KBResourceLessonLink;
import com.calvera.baselibrary.model.knowledge.entity.resource.KBResource;
import com.calvera.baselibrary.model.knowledge.entity.trade.KBLessonSaleOrder;
import com.calvera.baselibrary.model.knowledge.qo.KBLessonQO;
import com.calvera.baselibrary.model.knowledge.qo.KBResourceLessonLinkQO;
import com.calvera.baselibrary.model.knowledge.qo.KBResourceQO;
import com.calvera.baseresource.base.BaseActivity;
import com.calvera.baseresource.common.pay.PayResultListener;
import com.calvera.baseresource.common.pay.payment.PayResultHelper;
import com.calvera.baseresource.view.dialog.DialogHelper;
import com.calvera.baseresource.view.dialog.SimpleDialogFragment;
import com.calvera.baseresource.view.pullrefresh.PullToRefreshBase;
import com.calvera.baseresource.view.pullrefresh.PullToRefreshListView;
import com.calvera.knowledge.ApiUrls;
import com.calvera.knowledge.R;
import com.calvera.knowledge.market.ui.view.LessonDetailPopup;
import com.calvera.knowledge.recovery.adapter.RecoveryDetailAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Recovery Detail Activity
 * <p>
 * 资源详情页
 */

public class RecoveryDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView coverImage;
    private TextView titleText;
    private TextView introText;

    /**
     * Shown when the lesson is free or not validly bought, holding the prices and the buy button;
     * buyedLayout takes its place only during a valid purchase period.
     */
    private LinearLayout unbuyLayout;
    private TextView priceText;
    private TextView priceDivider;
    private TextView pointPriceText;
    private TextView buyNowButton;

    /**
     * Shows purchase and expiry dates; made visible only when the current time lies strictly
     * between the permission's create and invalid dates.
     */
    private LinearLayout buyedLayout;
    private TextView buyDateText;
    private TextView overDateText;
    /**
     * Visible while the first visible list row is past position 0; a tap scrolls back to the top
     * and hides it again.
     */
    ImageButton toTopButton;

    /**
     * Created on the first buy tap and reused afterwards, so its sale-order listener is attached
     * only once.
     */
    private LessonDetailPopup purchaseView;

    private PullToRefreshListView refreshListView;

    /**
     * Inner ListView of refreshListView; the adapter, selections and item clicks go to it, while
     * scroll and refresh listeners go to the wrapper.
     */
    private ListView listView;
    /**
     * 资源集合
     */
    private List<KBResource> resourceList;
    /**
     * 资源展示集合
     */
    List<KBResource> displayedResources;
    /**
     * 资源列表的adapter
     */
    private RecoveryDetailAdapter resourceAdapter;

    /**
     * Raw lesson JSON from the launching intent, kept so it can be forwarded unparsed to
     * RecoveryResourceActivity.
     */
    String lessonJson;
    private KBLesson lesson;
    /**
     * Set from the server's last-page flag after each successful load; while false, loadPage ends
     * refreshes without querying until a page-1 load sets it back to true.
     */
    private boolean hasMore = true;
    /**
     * Formats the pull-to-refresh last-updated label as month-day hour:minute.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Read from ConfigPrefs for the "knowledge" module; together with the prices they decide which
     * of the money price, the point price and the divider are shown.
     */
    private boolean pointPayEnabled;
    private boolean moneyPayEnabled;

    /**
     * Index of the first visible row, updated on every scroll callback and reset to -1 by a
     * pull-down refresh.
     */
    int scrollPosition = -1;
    /**
     * Last page requested; pull-up increments it before calling loadPage, which also stores the
     * page it was given.
     */
    int pageNo = 1;

    /**
     * Passed to PayResultHelper.startPay so onActivityResult can recognise the result of the
     * payment screen.
     */
    static final int PAY_REQUEST_CODE = 306;

    /**
     * True when both point and money prices are zero or below; missing sale info or null prices
     * count as zero, so a lesson with no sale info is treated as free.
     */
    private boolean isFree;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recovery_detail);

        showTitleBack();
        setTitle("资源详情");

        // The lesson is used below without a null check, so the extra must hold JSON that parses
        // into a lesson.
        lessonJson = getIntent().getStringExtra("LESSON");
        lesson = JsonUtils.fromJson(lessonJson, KBLesson.class);

        double point = 0;
        double price = 0;
        // Any exception while reading sale info leaves both prices at 0, which then marks the
        // lesson free.
        try {

            KBLessonSaleInfo saleInfo = lesson.getSaleInfo();
            point = saleInfo != null && saleInfo.getPointPrice() != null ? saleInfo.getPointPrice() : 0;
            price = saleInfo != null && saleInfo.getPrice() != null ? saleInfo.getPrice() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (point <= 0 && price <= 0) {
            isFree = true;
        }

        pointPayEnabled = ConfigPrefs.isPointPayOpen(this, "knowledge");
        moneyPayEnabled = ConfigPrefs.isRmbPayOpen(this, "knowledge");

        coverImage = (ImageView) findViewById(R.id.iv_recover_img);
        titleText = (TextView) findViewById(R.id.tv_recovery_title);
        introText = (TextView) findViewById(R.id.tv_recovery_intro);
        introText.setOnClickListener(this);

        unbuyLayout = (LinearLayout) findViewById(R.id.ll_resource_unbuy);
        priceText = (TextView) findViewById(R.id.tv_resource_price);
        priceDivider = (TextView) findViewById(R.id.tv_resource_price_divider);
        pointPriceText = (TextView) findViewById(R.id.tv_resource_price_point);
        buyNowButton = (TextView) findViewById(R.id.tv_buy_now);
        buyNowButton.setOnClickListener(this);

        buyedLayout = (LinearLayout) findViewById(R.id.ll_resource_buyed);
        buyDateText = (TextView) findViewById(R.id.tv_recovery_buydate);
        overDateText = (TextView) findViewById(R.id.tv_recovery_overdate);
        toTopButton = (ImageButton) findViewById(R.id.iv_to_top);
        toTopButton.setOnClickListener(this);

        refreshListView = (PullToRefreshListView) findViewById(R.id.lv_recovery_skills_list);
        // Both gestures are on: pulling down reloads page 1, scrolling up at the end asks for the
        // next page.
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setPullRefreshEnabled(true);
        listView = refreshListView.getRefreshableView();
        KBLessonPermission buy = lesson.getPermission();
        // The adapter flag is false when the permission is valid or the lesson is free, true
        // otherwise; for example a paid lesson with a null permission gets true.
        if ((buy != null && buy.getValid() != null && buy.getValid()) || isFree) {
            resourceAdapter = new RecoveryDetailAdapter(this, false);
        } else {
            resourceAdapter = new RecoveryDetailAdapter(this, true);
        }
        if (scrollPosition >= 0) {
            listView.setSelection(scrollPosition);
        }
        listView.setAdapter(resourceAdapter);
        refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The to-top button appears as soon as row 0 has scrolled out of view, e.g.
                // firstVisibleItem 3 shows it and 0 hides it.
                if (firstVisibleItem > 0) {
                    toTopButton.setVisibility(View.VISIBLE);
                } else {
                    toTopButton.setVisibility(View.GONE);
                }
                scrollPosition = firstVisibleItem;
            }
        });

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh() {
                // Page 1 replaces the displayed list instead of appending to it, and the saved
                // scroll index is dropped.
                loadPage(1);
                pageNo = 1;
                scrollPosition = -1;
            }

            @Override
            public void onPullUpToRefresh() {
                // pageNo advances before the request; if the previous load reported the last page,
                // loadPage returns without querying.
                pageNo++;
                loadPage(pageNo);
            }
        });
        // 免费或已购买时可打开全部资源，否则只能试看第一个视频
        if (isFree) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions index into displayedResources, so a first-page load must have
                    // filled it before any row can be tapped.
                    KBResource resource = displayedResources.get(position);
                    final String url = resource.getUrl();
                    Intent intent = new Intent(RecoveryDetailActivity.this, RecoveryResourceActivity.class);
                    File resourceFile = null;
                    // Media and article resources open RecoveryResourceActivity with the type
                    // under resource_url and the resource id; in this free branch no lesson JSON
                    // is added.
                    if (resource.getResourceType().equals("media")) {
                        intent.putExtra("resource_url", "media");
                        intent.putExtra("resource_id", resource.getId());
                        startActivity(intent);
                    } else if (resource.getResourceType().equals("file")) {
                        if (!TextUtils.isEmpty(url) && url.contains("/")) {
                            // The file name is the text after the last slash, e.g. docs/guide.pdf
                            // gives guide.pdf, and it is looked up in the app's own cache
                            // directory under that name.
                            final String fileName = url.substring(url.lastIndexOf("/") + 1);
                            resourceFile = new File(StorageUtils.getOwnCacheDirectory(RecoveryDetailActivity.this, "example-org/download"), fileName);
                            // Only a missing file leads to the download prompt; the URL is checked
                            // and split again inside the dialog callback before downloading.
                            if (!resourceFile.exists()) {
                                DialogHelper.showConfirmDialog(RecoveryDetailActivity.this, "是否点击下载该资源?", new SimpleDialogFragment.OnDialogClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        if (!TextUtils.isEmpty(url) && url.contains("/")) {
                                            final String fileName = url.substring(url.lastIndexOf("/") + 1);

                                            // On a non-wifi connection a second confirmation is
                                            // asked, and the confirmed download may use mobile data.
                                            if (!NetworkUtils.isWifiConnected(RecoveryDetailActivity.this)) {
                                                DialogHelper.showConfirmDialog(RecoveryDetailActivity.this, "您正在使用的是非wifi网络,是否继续下载?", new SimpleDialogFragment.OnDialogClickListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        startDownload(url, fileName);
                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                });
                                            } else {
                                                startDownload(url, fileName);
                                            }
                                        } else {
                                            toast("地址异常!");
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }
                        } else {
                            toast("地址异常!");
                        }
                        // An existing local file is opened at once; when the download prompt was
                        // shown instead, this check fails and nothing opens on this tap.
                        if (resourceFile != null && resourceFile.exists()) {
                            PlayUrlUtils.openFile(resourceFile,RecoveryDetailActivity.this);
                        }
                    } else if (resource.getResourceType().equals("article")) {
                        intent.putExtra("resource_url", "article");
                        intent.putExtra("resource_id", resource.getId());
                        startActivity(intent);
                    }
                }
            });
        } else if (buy != null) {
            // A valid purchase gets the same full access as a free lesson, with the lesson JSON
            // added for media.
            if (buy.getValid()) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        KBResource resource = displayedResources.get(position);
                        final String url = resource.getUrl();
                        Intent intent = new Intent(RecoveryDetailActivity.this, RecoveryResourceActivity.class);
                        File resourceFile = null;
                        if (resource.getResourceType().equals("media")) {
                            intent.putExtra("resource_url", "media");
                            intent.putExtra("resource_id", resource.getId());
                            // Unlike the free branch, media opened from a purchase also carries
                            // the raw lesson JSON.
                            intent.putExtra("resource_lesson", lessonJson);
                            startActivity(intent);
                        } else if (resource.getResourceType().equals("file")) {
                            if (!TextUtils.isEmpty(url) && url.contains("/")) {
                                final String fileName = url.substring(url.lastIndexOf("/") + 1);
                                resourceFile = new File(StorageUtils.getOwnCacheDirectory(RecoveryDetailActivity.this, "example-org/download"), fileName);
                                if (!resourceFile.exists()) {
                                    DialogHelper.showConfirmDialog(RecoveryDetailActivity.this, "是否点击下载该资源?", new SimpleDialogFragment.OnDialogClickListener() {
                                        @Override
                                        public void onConfirm() {
                                            if (!TextUtils.isEmpty(url) && url.contains("/")) {
                                                final String fileName = url.substring(url.lastIndexOf("/") + 1);
                                                if (!NetworkUtils.isWifiConnected(RecoveryDetailActivity.this)) {
                                                    DialogHelper.showConfirmDialog(RecoveryDetailActivity.this, "您正在使用的是非wifi网络,是否继续下载?", new SimpleDialogFragment.OnDialogClickListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            startDownload(url, fileName);
                                                        }

                                                        @Override
                                                        public void onCancel() {

                                                        }
                                                    });
                                                } else {
                                                    startDownload(url, fileName);
                                                }
                                            } else {
                                                toast("地址异常!");
                                            }
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                }
                            } else {
                                toast("地址异常!");
                            }
                            if (resourceFile != null && resourceFile.exists()) {
                                PlayUrlUtils.openFile(resourceFile,RecoveryDetailActivity.this);
                            }
                        } else if (resource.getResourceType().equals("article")) {
                            intent.putExtra("resource_url", "article");
                            intent.putExtra("resource_id", resource.getId());
                            startActivity(intent);
                        }
                    }
                });
            } else {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        KBResource resource = displayedResources.get(position);
                        final String url = resource.getUrl();
                        Intent intent = new Intent(RecoveryDetailActivity.this, RecoveryResourceActivity.class);
                        // Without a valid purchase only row 0, and only if it is media, opens as a
                        // preview flagged by resource_media; any other tap shows a buy prompt.
                        if (position == 0 && resource.getResourceType().equals("media")) {
                            intent.putExtra("resource_url", "media");
                            intent.putExtra("resource_id", resource.getId());
                            intent.putExtra("resource_lesson", lessonJson);
                            intent.putExtra("resource_media", true);
                            startActivity(intent);
                        } else {
                            toast("请先购买课程");
                        }
                    }
                });
            }
        } else {
            // A lesson with no permission at all behaves like one with an invalid permission: only
            // a first-row media preview opens.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    KBResource resource = displayedResources.get(position);
                    final String url = resource.getUrl();
                    Intent intent = new Intent(RecoveryDetailActivity.this, RecoveryResourceActivity.class);
                    if (position == 0 && resource.getResourceType().equals("media")) {
                        intent.putExtra("resource_url", "media");
                        intent.putExtra("resource_id", resource.getId());
                        intent.putExtra("resource_lesson", lessonJson);
                        intent.putExtra("resource_media", true);
                        startActivity(intent);
                    } else {
                        toast("请先购买课程");
                    }
                }
            });
        }

        // Price texts are cleared before they are filled; point1 and price1 are read from sale
        // info the same way as point and price above, with 0 on any exception.
        priceText.setText("");
        priceDivider.setText("");
        pointPriceText.setText("");
        double point1 = 0;
        double price1 = 0;
        try {

            KBLessonSaleInfo saleInfo = lesson.getSaleInfo();
            point1 = saleInfo != null && saleInfo.getPointPrice() != null ? saleInfo.getPointPrice() : 0;
            price1 = saleInfo != null && saleInfo.getPrice() != null ? saleInfo.getPrice() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: price 12, points 0 and money pay enabled show only the money price; divider and
        // point price are hidden.
        if (moneyPayEnabled && price1 > 0) {
            priceText.setVisibility(View.VISIBLE);
        } else {
            priceText.setVisibility(View.GONE);
        }

        if (pointPayEnabled && point1 > 0) {
            pointPriceText.setVisibility(View.VISIBLE);
        } else {
            pointPriceText.setVisibility(View.GONE);
        }

        // The divider shows only when both prices are positive and both pay modes are enabled,
        // e.g. price 12 and 200 points give "￥12.0", "/" and "200.0积分".
        if (pointPayEnabled && moneyPayEnabled && point1 > 0 && price1 > 0) {
            priceDivider.setVisibility(View.VISIBLE);
            priceDivider.setText("/");
        } else {
            priceDivider.setVisibility(View.GONE);
        }

        // Doubles print with a decimal point, so a price of 12 appears as ￥12.0 and 200 points as
        // 200.0积分.
        priceText.setText("￥" + price1);
        pointPriceText.setText(point1 + "积分");
        // A free lesson overrides the texts above: the price shows "免费", the point text and
        // divider are emptied and the buy button is hidden.
        if (point1 <= 0 && price1 <= 0) {
            unbuyLayout.setVisibility(View.VISIBLE);
            priceText.setText("免费");
            priceText.setVisibility(View.VISIBLE);

            priceDivider.setText("");
            pointPriceText.setText("");
            buyNowButton.setVisibility(View.GONE);
        } else {
            // With a null permission nothing here changes visibility, so both layouts keep the
            // state given by the layout file.
            KBLessonPermission buyed = lesson.getPermission();
            if (buyed != null) {
                if (buyed.getValid()) {
                    long currentDate = System.currentTimeMillis();
                    Date buyStartDate = buyed.getCreateDate();
                    Date buyOverDate = buyed.getInvalidDate();
                    if (buyStartDate != null && buyOverDate != null) {
                        // Any other case, an expired or not yet started purchase or a missing
                        // date, falls back to the buy layout with the button enabled.
                        if (currentDate > buyStartDate.getTime() && currentDate < buyOverDate.getTime()) {

                            buyedLayout.setVisibility(View.VISIBLE);
                            unbuyLayout.setVisibility(View.GONE);

                            buyDateText.setText(buyed.getCreateDate() != null ? "购买时间:" + new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss").format(buyed.getCreateDate()) : "");
                            overDateText.setText(buyed.getInvalidDate() != null ? "截止时间:" + new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss").format(buyed.getInvalidDate()) : "");

                        } else {
                            buyedLayout.setVisibility(View.GONE);
                            unbuyLayout.setVisibility(View.VISIBLE);
                            buyNowButton.setEnabled(true);
                        }
                    } else {
                        buyedLayout.setVisibility(View.GONE);
                        unbuyLayout.setVisibility(View.VISIBLE);
                        buyNowButton.setEnabled(true);
                    }
                } else {
                    buyedLayout.setVisibility(View.GONE);
                    unbuyLayout.setVisibility(View.VISIBLE);
                    buyNowButton.setEnabled(true);
                }
            }
        }

        String cover = null;
        try {
            // Uses the "default" entry of the title image's spec map; a missing image or map
            // throws and falls back to the bundled drawable.
            cover = lesson.getTitleImage().getSpecImageMap().get("default");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(cover)) {
            coverImage.setImageResource(R.drawable.test1);
        } else {
            ImageLoader.getInstance().displayImage(cover, coverImage);
        }

        String title = "暂无";
        try {
            // Only an exception keeps the placeholder; a null title returned by base info is set
            // as it is.
            title = lesson.getBaseInfo().getTitle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleText.setText(title);

        String intro = "暂无介绍";
        try {
            intro = lesson.getBaseInfo().getIntro();
        } catch (Exception e) {
            e.printStackTrace();
        }
        introText.setText(intro);

        // The first page is requested last, once the adapter and all listeners are in place.
        loadPage(1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the payment request is handed to PayResultHelper, which reports
        // success, cancellation or failure to the listener.
        if (requestCode == PAY_REQUEST_CODE && resultCode == RESULT_OK) {
            PayResultHelper.handleResult(data, new PayResultListener() {
                @Override
                public void onPaySuccess() {
                    // On success the in-memory permission is marked valid for the current user,
                    // created first if the lesson had none, and the buy button is hidden and
                    // disabled.
                    KBLessonPermission buy = lesson.getPermission();
                    if (buy == null) {
                        buy = new KBLessonPermission();
                    }
                    buy.setValid(true);
                    buy.setUserId(user.getId());
                    lesson.setPermission(buy);
                    buyNowButton.setVisibility(View.GONE);
                    buyNowButton.setEnabled(false);

                    toast("支付成功!");
                }

                @Override
                public void onPayCancel() {
                    toast("您取消了支付!");
                }

                @Override
                public void onPayFailed(String errorMsg) {
                    toast("支付失败:" + errorMsg);
                }
            });
        }
    }

    final void loadPage(int page) {

        // Page 1 always starts a fresh query, even after the last page was reached earlier.
        if (page == 1) {
            hasMore = true;
        }
        if (!hasMore) {
            finishRefresh();
            return;
        }
        this.pageNo = page;
        // The query asks for links of this lesson only, where the lesson is selling and neither
        // lesson nor resource is removed, with the resources fetched along with each link.
        KBLessonQO lessonQO = new KBLessonQO();
        lessonQO.setRemove(false);
        lessonQO.setSelling(true);
        lessonQO.setId(lesson.getId());

        KBResourceQO resourceQO = new KBResourceQO();
        resourceQO.setRemove(false);

        KBResourceLessonLinkQO linkQO = new KBResourceLessonLinkQO();
        linkQO.setFetchResource(true);
        linkQO.setKbLessonQO(lessonQO);
        linkQO.setKbResourceQO(resourceQO);

        linkQO.setPageNo(page);
        // Pages hold 30 links; the pagination result type yields a PaginationO whose isLastPage
        // later sets hasMore.
        linkQO.setPageSize(30);
        linkQO.setResultType(BaseQO.RESULT_TYPE_PAGINATION);

        PostEngine.requestObject(ApiUrls.KB_RESOURCE_LESSON_LINK_QUERY, linkQO, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO resultO) {
                PaginationO<KBResourceLessonLink> paginationO = resultO.getObject(PaginationO.class);

                List<KBResourceLessonLink> linkList = paginationO.getList(KBResourceLessonLink.class);
                // Null links and links without a resource are skipped, so a page can yield fewer
                // than 30 rows.
                resourceList = new ArrayList<>();
                if (linkList != null && linkList.size() > 0) {
                    for (int i = 0; i < linkList.size(); i++) {
                        KBResourceLessonLink link = linkList.get(i);
                        if (link != null) {
                            KBResource resource = link.getResource();
                            if (resource != null) {
                                resourceList.add(resource);
                            }
                        }
                    }
                }
                // Later pages are appended through the adapter; page 1 builds a new
                // displayedResources list and hands it to the adapter.
                if (page > 1) {
                    resourceAdapter.appendResources(resourceList);
                } else {
                    displayedResources = new ArrayList<>();
                    displayedResources.addAll(resourceList);
                    resourceAdapter.setResources(displayedResources);
                }

                hasMore = !paginationO.isLastPage();
                finishRefresh();
            }

            @Override
            public void onFailed(JSONResultO resultO) {
                // A failed request only stops the refresh indicators; hasMore and the shown list
                // stay unchanged.
                finishRefresh();
            }
        });

    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; the view id then picks buying, scrolling to the
        // top or the full intro screen.
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.tv_buy_now) {
            buyResource(lesson);
        } else if (i == R.id.iv_to_top) {
            listView.setSelection(0);
            toTopButton.setVisibility(View.GONE);
        } else if (i == R.id.tv_recovery_intro) {
            Intent intent = new Intent(RecoveryDetailActivity.this, RecoveryIntroActivity.class);
            // The intro is read again from base info, without the placeholder used on this screen,
            // and passed as resource_intro.
            intent.putExtra("resource_intro", lesson.getBaseInfo().getIntro());
            startActivity(intent);
        }
    }


    /**
     * 完成刷新
     */
    private void finishRefresh() {
        // Both pull directions are completed whichever one started the load, and the list is told
        // whether more pages exist.
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMore);
        final String label;
        // The label gets the current time, so it records when the last load ended, whether it
        // succeeded or failed.
        long lastTime = System.currentTimeMillis();
        if (0L == lastTime) {
            label = "";
        } else {
            label = dateFormat.format(new Date(lastTime));
        }
        refreshListView.setLastUpdatedLabel(label);
    }



    private void buyResource(KBLesson resource) {
        // A user who is not logged in is sent to login and sees no popup.
        if (!checkLogin()) {
            toLogin();
            return;
        }
        if (purchaseView == null) {
            purchaseView = new LessonDetailPopup(this, new LessonDetailPopup.SaleOrderListener() {
                @Override
                public void onOrderCreated(KBLessonSaleOrder saleOrder) {
                    // The payment order inside the created sale order goes to the payment screen
                    // under PAY_REQUEST_CODE; its result comes back through onActivityResult.
                    PayResultHelper.startPay(RecoveryDetailActivity.this, saleOrder.getPaymentOrder(), PAY_REQUEST_CODE);
                }
            });
        }

        purchaseView.show(resource);
    }

    /**
     * Both fields are overwritten by each startDownload call, so they refer only to the most
     * recent download.
     */
    DownloadManager downloadManager;
    private DownloadCompleteReceiver downloadReceiver;

    /**
     * Queues urlReqs with the system DownloadManager, saved as namefile in a folder of public
     * external storage, and registers a receiver that reacts to that download's completion.
     */
    public final void startDownload(String urlReqs, String namefile) {


        // intentfilter为了过滤下载完毕广播
        IntentFilter filter = new IntentFilter();
        // Notification clicks are also delivered to the receiver, which takes no action on them.
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        // Each call registers a new receiver, which waits for its own download and then
        // unregisters itself.
        downloadReceiver = new DownloadCompleteReceiver();
        //注册接收下载完毕后发的广播
        registerReceiver(downloadReceiver, filter);

        //得到downloadmanager
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        //实例化download请求，参数填下载路径
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlReqs));

        //设置请求的网络: wifi, 或用户已确认的移动网络
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        //设置通知栏的显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        //设置通知标题
        request.setTitle("下载");
        //设置通知描述
        request.setDescription("文件正在下载");
        //不允许漫游
        request.setAllowedOverRoaming(false);

        //设置下载目录和文件名
        request.setDestinationInExternalPublicDir("example-org/download", namefile);
        //将请求添加到队列中
        downloadReceiver.downloadId = downloadManager.enqueue(request);


    }

    /**
     * One instance per download: downloadId is set from the id returned by enqueue, and completion
     * broadcasts with any other id are ignored.
     */
    private final class DownloadCompleteReceiver extends BroadcastReceiver {
        long downloadId;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // -1 is used when the broadcast carries no download id extra.
                long queryId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (queryId != downloadId) {
                    return;
                }
                // The toast shows the DownloadManager id of the finished task.
                Toast.makeText(RecoveryDetailActivity.this, "编号：" + queryId + "的下载任务已经完成！", Toast.LENGTH_SHORT).show();
                // The receiver is removed after its download's completion broadcast, so it does not
                // stay registered once that download finishes.
                unregisterReceiver(this);
            } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {

            }
        }
    }

}
