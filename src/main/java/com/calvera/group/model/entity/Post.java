/*
 * Read-only post entity used by the list adapter, the search screen and the post screen. replyNum
 * is a primitive int that defaults to 0, while createDate may be null.
 */
package com.calvera.group.model.entity;

import java.util.Date;

/**
 * 圈子中的帖子
 */
public class Post {

    private String id;
    private String title;
    private String content;
    private String userName;
    private int replyNum;
    private Date createDate;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUserName() {
        return userName;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public Date getCreateDate() {
        return createDate;
    }
}
