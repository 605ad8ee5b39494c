/*
 * Adds organisation and group type filters to the inherited query. GroupSearchActivity sets only
 * the inherited id.
 */
package com.calvera.group.model.qo;

import com.calvera.baselibrary.model.common.BaseQO;

/**
 * 圈子查询
 */
public class GroupQO extends BaseQO<String> {

    private String belongOrgId;
    private String groupType;

    public void setBelongOrgId(String belongOrgId) {
        this.belongOrgId = belongOrgId;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }
}
