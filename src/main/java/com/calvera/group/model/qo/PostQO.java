/*
 * Post query. A nested GroupQO limits results to one group, and keywords filters by text. The
 * fetch flags ask for images or the group to be included. PostActivity sets only an id to look up
 * one post.
 */
package com.calvera.group.model.qo;

import com.calvera.baselibrary.model.common.BaseQO;

/**
 * 帖子查询：按圈子、关键词，按发布或最后回复时间排序
 */
public class PostQO extends BaseQO<String> {

    private GroupQO groupQO;
    private String keywords;
    private Boolean fetchImages;
    private Boolean fetchGroup;
    /**
     * The order flags are boxed Integers, so unset ones stay null. Neither screen here sets them.
     */
    private Integer orderByCreateDate;
    private Integer orderByLastReplyDate;

    public void setGroupQO(GroupQO groupQO) {
        this.groupQO = groupQO;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setFetchImages(Boolean fetchImages) {
        this.fetchImages = fetchImages;
    }

    public void setFetchGroup(Boolean fetchGroup) {
        this.fetchGroup = fetchGroup;
    }

    public void setOrderByCreateDate(Integer orderByCreateDate) {
        this.orderByCreateDate = orderByCreateDate;
    }

    public void setOrderByLastReplyDate(Integer orderByLastReplyDate) {
        this.orderByLastReplyDate = orderByLastReplyDate;
    }
}
