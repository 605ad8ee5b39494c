/*
 * Lists offline exams together with the logged-in user's join status for each, and opens the
 * sign-up screen for the exam that is tapped. onResume asks the list to refresh, and loadExams
 * runs only from the pull listener's onRefresh, so coming back from sign-up shows current
 * statuses. loadExams posts a single list query keyed by the current user and ends the loading
 * state whether the request succeeds or fails. A tap passes the exam's id, its join status, both
 * prices and its title as extras.
 */
package com.calvera.exam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baseresource.base.BaseUserLoginActivity;
import com.calvera.baseresource.view.recyclerview.BaseRefreshAndLoadRecyclerView;
import com.calvera.baseresource.view.recyclerview.IRecyclerView;
import com.calvera.baseresource.view.recyclerview.adapter.TextRowAdapter;
import com.calvera.baseresource.view.recyclerview.listener.ItemClickListener;
import com.calvera.exam.ExamApi;
import com.calvera.exam.model.entity.OfflineExam;
import com.calvera.exam.model.qo.OfflineExamQO;

/**
 * 线下考试报名（路由 exam/join/main）：考试列表，点击进入报名
 */
public class ExamJoinMainActivity extends BaseUserLoginActivity {

    private IRecyclerView listView;
    /**
     * Created with the activity, attached to the list in onCreate, and filled in loadExams.
     */
    private final TextRowAdapter<OfflineExam> adapter = new TextRowAdapter<OfflineExam>() {
        @Override
        protected void bind(OfflineExam exam, TextView title, TextView subtitle) {
            title.setText(exam.getTitle());
            // An exam with no status object gets an empty subtitle.
            subtitle.setText(exam.getStatus() == null ? "" : joinText(exam.getStatus().getJoinStatus()));
        }
    };

    /**
     * apply_wait and apply_approved get their own labels; any other value, null included, reads as
     * not applied.
     */
    private static String joinText(String joinStatus) {
        if ("apply_wait".equals(joinStatus)) {
            return "审核中";
        } else if ("apply_approved".equals(joinStatus)) {
            return "已通过";
        }
        return "未报名";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new IRecyclerView(this, null);
        setContentView(listView);
        setTitle("考试报名");
        showTitleBack();
        listView.setAdapter(adapter);
        // There is no paging: the whole list comes in one response, so hasMore is false and
        // onLoadMore is left empty.
        listView.setHasMore(false);
        listView.setOnPullActionListener(new BaseRefreshAndLoadRecyclerView.PullActionListener() {
            @Override
            public void onRefresh() {
                loadExams();
            }

            @Override
            public void onLoadMore() {
            }
        });
        listView.setOnDataItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter recyclerAdapter, int position) {
                // Looked up in the adapter by the clicked position, which is why the adapter is
                // kept as a field.
                OfflineExam exam = adapter.getItem(position);
                // The prices are boxed and may be null; null becomes 0.0 so each price is always
                // sent as a double.
                startActivity(new Intent(ExamJoinMainActivity.this, ExamJoinSignUpActivity.class)
                        .putExtra("offlineExamId", exam.getId())
                        .putExtra("joinStatus", exam.getStatus().getJoinStatus())
                        .putExtra("priceRMB", exam.getPriceRMB() == null ? 0d : exam.getPriceRMB())
                        .putExtra("pricePoint", exam.getPricePoint() == null ? 0d : exam.getPricePoint())
                        .putExtra("offlineExamTitle", exam.getTitle()));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Brings the list back up to date each time the screen is shown again.
        listView.refresh();
    }

    private void loadExams() {
        OfflineExamQO qo = new OfflineExamQO();
        // Needs a logged-in user; getCurrentUser comes from the base login activity.
        qo.setLoginUserId(getCurrentUser().getId());
        qo.setResultType(BaseQO.RESULT_TYPE_LIST);
        PostEngine.requestObject(ExamApi.QUERY_OFFLINE_EXAM, qo, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO resultO) {
                // finishLoading runs first on both paths, so the refresh indicator stops before
                // the rows or the toast are updated.
                listView.finishLoading();
                adapter.setItems(resultO.getList(OfflineExam.class));
            }

            @Override
            public void onFailed(JSONResultO resultO) {
                listView.finishLoading();
                toast(resultO.getMessage());
            }
        });
    }
}
