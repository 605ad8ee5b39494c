/*
 * Read-only pair of the owning organisation's domain ID and display name.
 */
package com.calvera.group.model.entity;

/**
 * 圈子所属的机构
 */
public class GroupOrg {

    private String domainId;
    private String domainName;

    public String getDomainId() {
        return domainId;
    }

    public String getDomainName() {
        return domainName;
    }
}
