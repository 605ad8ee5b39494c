/*
 * The two permission flags are boxed and may be null. postNum and watchNum are primitive ints that
 * default to 0 when unset.
 */
package com.calvera.group.model.entity;

/**
 * 圈子对当前用户的状态与统计
 */
public class GroupStatus {

    private Boolean canGroupShow;
    private Boolean canCreatePost;
    private int postNum;
    private int watchNum;

    public Boolean getCanGroupShow() {
        return canGroupShow;
    }

    public Boolean getCanCreatePost() {
        return canCreatePost;
    }

    public int getPostNum() {
        return postNum;
    }

    public int getWatchNum() {
        return watchNum;
    }
}
