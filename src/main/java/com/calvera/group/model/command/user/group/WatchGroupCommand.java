/*
 * One command serves both watching and unwatching a group.
 */
package com.calvera.group.model.command.user.group;

import com.calvera.baselibrary.model.common.BaseCommand;

/**
 * 关注圈子；cancel 为 true 时取消关注
 */
public class WatchGroupCommand extends BaseCommand {

    private String userId;
    private String targetGroupId;
    /**
     * Boxed, so besides true or false it may also be left null.
     */
    private Boolean cancel;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTargetGroupId(String targetGroupId) {
        this.targetGroupId = targetGroupId;
    }

    public void setCancel(Boolean cancel) {
        this.cancel = cancel;
    }
}
