/*
 * Resource query adding a boxed remove flag and a create-date order that takes BaseQO.ORDER_ASC or
 * ORDER_DESC; both start null.
 */
package com.calvera.baselibrary.model.knowledge.qo;

import com.calvera.baselibrary.model.common.BaseQO;

/**
 * 资源查询
 */
public class KBResourceQO extends BaseQO<String> {

    private Boolean remove;
    private Integer orderByCreateDate;

    public void setRemove(Boolean remove) {
        this.remove = remove;
    }

    public void setOrderByCreateDate(Integer orderByCreateDate) {
        this.orderByCreateDate = orderByCreateDate;
    }
}
