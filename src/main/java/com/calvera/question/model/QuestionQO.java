/*
 * Query object for the question endpoint that adds a keyword and three filter flags to the base
 * paging and result-type settings. The flags are boxed Booleans, so a flag that is never set stays
 * null rather than false.
 */
package com.calvera.question.model;

import com.calvera.baselibrary.model.common.BaseQO;

/**
 * 问题查询：关键词、未回复、推荐、热门
 */
public class QuestionQO extends BaseQO<String> {

    private String keywords;
    private Boolean noReply;
    private Boolean recommend;
    private Boolean hot;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setNoReply(Boolean noReply) {
        this.noReply = noReply;
    }

    public void setRecommend(Boolean recommend) {
        this.recommend = recommend;
    }

    public void setHot(Boolean hot) {
        this.hot = hot;
    }
}
