/*
 * Query for one user's favorite lecture rooms: userId picks the owner, fetchHealthSpecial asks for
 * the room inside each record, and the nested healthSpecialQO carries options for those rooms.
 * orderByCreateDate controls ordering by creation date.
 */
package com.calvera.school.model.qo;

import com.calvera.baselibrary.model.common.BaseQO;

/**
 * 专题收藏记录查询
 */
public class HealthSpecialCollectRecordQO extends BaseQO<String> {

    private HealthSpecialQO healthSpecialQO;
    private Boolean fetchHealthSpecial;
    private String userId;
    private Integer orderByCreateDate;

    public void setHealthSpecialQO(HealthSpecialQO healthSpecialQO) {
        this.healthSpecialQO = healthSpecialQO;
    }

    public void setFetchHealthSpecial(Boolean fetchHealthSpecial) {
        this.fetchHealthSpecial = fetchHealthSpecial;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOrderByCreateDate(Integer orderByCreateDate) {
        this.orderByCreateDate = orderByCreateDate;
    }
}
