/*
 * Read-only question record filled from query responses; both question lists show title and
 * replyCount, and the home adapter compares userId with the signed-in user.
 */
package com.calvera.question.model;

/**
 * 问题
 */
public class Question {

    private String id;
    private String title;
    private String userId;
    private int replyCount;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public int getReplyCount() {
        return replyCount;
    }
}
