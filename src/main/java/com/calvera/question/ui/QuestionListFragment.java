/*
 * One paged question list whose filter is fixed at creation by the "mode" argument. The overrides
 * supply what the paging base class needs: the endpoint, a query built from the search keywords
 * and the mode, the conversion of a page into Question items, and a row binding that shows title
 * and reply count. Tapping a row opens that question's detail route.
 */
package com.calvera.question.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.calvera.baselibrary.engine.net.model.PaginationO;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baseresource.RouteConstants;
import com.calvera.baseresource.base.fragment.BaseDataPageViewFragment;
import com.calvera.baseresource.view.recyclerview.adapter.IAdapter;
import com.calvera.baseresource.view.recyclerview.adapter.TextRowAdapter;
import com.calvera.question.model.Question;
import com.calvera.question.model.QuestionQO;
import com.fendarel.RouterUtils;

import java.util.List;

/**
 * 问题列表：最新（默认）、未回复（"no_reply"）或推荐（"recommend"），可按关键词搜索
 */
public class QuestionListFragment extends BaseDataPageViewFragment<Question> {

    /**
     * Keeping the mode in the arguments bundle lets it survive fragment recreation; a null mode is
     * stored as is and read back as null.
     */
    public static QuestionListFragment newInstance(String mode) {
        QuestionListFragment fragment = new QuestionListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("mode", mode);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public IAdapter<Question> createAdapter() {
        return new TextRowAdapter<Question>() {
            @Override
            protected void bind(Question item, TextView title, TextView subtitle) {
                title.setText(item.getTitle());
                subtitle.setText(item.getReplyCount() + "条回复");
            }
        };
    }

    @Override
    public String getRequestUrl() {
        return "/question/query";
    }

    @Override
    public BaseQO buildQuery(String keywords) {
        // The arguments can be absent if the fragment was created without newInstance, which falls
        // back to the latest list.
        String mode = getArguments() == null ? null : getArguments().getString("mode");
        QuestionQO qo = new QuestionQO();
        qo.setKeywords(keywords);
        // Both flags are always set explicitly, so a null or unknown mode sends false for both
        // instead of leaving them null.
        qo.setNoReply("no_reply".equals(mode));
        qo.setRecommend("recommend".equals(mode));
        return qo;
    }

    @Override
    public List<Question> toItems(PaginationO paginationO) {
        return paginationO.getList(Question.class);
    }

    @Override
    public void onItemClicked(int position, Question data) {
        // The question id is passed as the question_id parameter of the detail route.
        RouterUtils.getInstance().openUri(RouteConstants.QUESTION_DETAIL + "?question_id=" + data.getId());
    }
}
