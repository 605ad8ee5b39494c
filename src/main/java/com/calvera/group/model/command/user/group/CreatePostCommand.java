/*
 * Request body for a new post in one group. ToPostActivity fills it from the current user, the
 * group_id extra, and the trimmed title and content. The title must be non-empty; the content may
 * be empty.
 */
package com.calvera.group.model.command.user.group;

import com.calvera.baselibrary.model.common.BaseCommand;

/**
 * 在圈子中发帖
 */
public class CreatePostCommand extends BaseCommand {

    private String userId;
    private String groupId;
    private String title;
    private String content;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
