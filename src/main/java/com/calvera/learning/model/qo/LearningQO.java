/*
 * Course query. The list screen always sets fetchLearningStatus to true and sets title only when
 * the search keywords are non-empty.
 */
package com.calvera.learning.model.qo;

import com.calvera.baselibrary.model.common.BaseQO;

/**
 * 课程查询
 */
public class LearningQO extends BaseQO<String> {

    private Boolean fetchLearningStatus;
    private String title;

    public void setFetchLearningStatus(Boolean fetchLearningStatus) {
        this.fetchLearningStatus = fetchLearningStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
