/*
 * Query for one user's watch records, which a nested GroupQO can narrow to particular groups.
 */
package com.calvera.group.model.qo;

import com.calvera.baselibrary.model.common.BaseQO;

/**
 * 关注记录查询
 */
public class WatchGroupRecordQO extends BaseQO<String> {

    private String userId;
    private GroupQO groupQO;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGroupQO(GroupQO groupQO) {
        this.groupQO = groupQO;
    }
}
