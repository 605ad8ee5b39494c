/*
 * Connects the question module to the home screen: it hands out list fragments in three modes, a
 * hot-question adapter, and a paging loader that fills that adapter. The adapter passed to
 * getHotQuestionId, updateQuestionAdapterUser and getQuestionPageHotData must be the
 * HotQuestionAdapter from getQuestionAdapter, because each casts to it or to its Question items.
 * The loader writes into the adapter before notifying the caller's listener, so the listener runs
 * with the list already updated.
 */
package com.calvera.question.provider;

import android.content.Context;

import com.calvera.baselibrary.base.BaseListAdapter;
import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.engine.net.model.PaginationO;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baselibrary.model.user.entity.User;
import com.calvera.baseresource.base.fragment.BaseDataFragment;
import com.calvera.baseresource.base.fragment.BaseLogicFragment;
import com.calvera.question.model.Question;
import com.calvera.question.model.QuestionQO;
import com.calvera.question.ui.HotQuestionAdapter;
import com.calvera.question.ui.QuestionListFragment;

/**
 * 问答模块提供给首页的页面与数据；医生可以回复问题
 */
public class ProviderQuestionForHome implements com.calvera.baseresource.caller.ProviderQuestionForHome {

    @Override
    public BaseDataFragment getLatestFragment() {
        // A null mode matches neither filter in QuestionListFragment.buildQuery, which gives the
        // latest questions.
        return QuestionListFragment.newInstance(null);
    }

    @Override
    public BaseLogicFragment getNoReplyFragment() {
        return QuestionListFragment.newInstance("no_reply");
    }

    @Override
    public BaseLogicFragment getRecommendFragment() {
        return QuestionListFragment.newInstance("recommend");
    }

    @Override
    public BaseListAdapter getQuestionAdapter(Context context) {
        return new HotQuestionAdapter(context);
    }

    @Override
    public String getHotQuestionId(BaseListAdapter adapter, int position) {
        // Position indexes the adapter's current items, so it is only valid after a page has
        // loaded.
        return ((Question) adapter.getItem(position)).getId();
    }

    @Override
    public boolean hasReplyQuestionPermission(User user) {
        // Only a user whose type is exactly "doctor" may reply; a null user yields false rather
        // than throwing.
        return user != null && "doctor".equals(user.getUserType());
    }

    @Override
    public void updateQuestionAdapterUser(User user, BaseListAdapter adapter) {
        ((HotQuestionAdapter) adapter).setUser(user);
    }

    @Override
    public void getQuestionPageHotData(final int pageNo, final BaseListAdapter adapter, final NetResponseListener listener) {
        QuestionQO qo = new QuestionQO();
        qo.setHot(true);
        qo.setResultType(BaseQO.RESULT_TYPE_PAGINATION);
        qo.setPageNo(pageNo);
        // Ten questions per page, so page n covers items 10(n-1)+1 to 10n.
        qo.setPageSize(10);
        PostEngine.requestObject("/question/query", qo, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO resultO) {
                PaginationO page = resultO.getObject(PaginationO.class);
                // Page 1 replaces the adapter contents so a refresh starts over; later pages
                // append, e.g. pageNo 3 adds items 21 to 30 after the first twenty.
                if (pageNo == 1) {
                    ((HotQuestionAdapter) adapter).setItems(page.getList(Question.class));
                } else {
                    ((HotQuestionAdapter) adapter).addItems(page.getList(Question.class));
                }
                listener.onSuccess(resultO);
            }

            @Override
            public void onFailed(JSONResultO resultO) {
                // Failures leave the adapter untouched and pass the result through unchanged.
                listener.onFailed(resultO);
            }
        });
    }
}
