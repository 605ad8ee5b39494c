/*
 * Read-only group entity with getters only. It holds the ID, the name and icons in baseInfo, the
 * owning organisation, and the per-user status with counts. Any part may be null.
 */
package com.calvera.group.model.entity;

/**
 * 圈子
 */
public class Group {

    private String id;
    private GroupBaseInfo baseInfo;
    private GroupOrg belongOrg;
    private GroupStatus status;

    public String getId() {
        return id;
    }

    public GroupBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public GroupOrg getBelongOrg() {
        return belongOrg;
    }

    public GroupStatus getStatus() {
        return status;
    }
}
