/*
 * Course status holding resourceMaxSort and the point-apply flag; both are boxed and may be null.
 */
package com.calvera.learning.model.entity;

/**
 * 课程状态：课时数与是否可申请学分
 */
public class LearningStatus {

    private Integer resourceMaxSort;
    private Boolean applyPoint;

    public Integer getResourceMaxSort() {
        return resourceMaxSort;
    }

    public void setResourceMaxSort(Integer resourceMaxSort) {
        this.resourceMaxSort = resourceMaxSort;
    }

    public Boolean getApplyPoint() {
        return applyPoint;
    }
}
