/*
 * Query for a user's course apply records. A nested LearningQO narrows the courses, and
 * fetchLearning is a boxed flag that stays null unless set.
 */
package com.calvera.learning.model.qo;

import com.calvera.baselibrary.model.common.BaseQO;

/**
 * 课程报名记录查询
 */
public class LearningApplyRecordQO extends BaseQO<String> {

    private String userId;
    private LearningQO learningQO;
    private Boolean fetchLearning;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLearningQO(LearningQO learningQO) {
        this.learningQO = learningQO;
    }

    public void setFetchLearning(Boolean fetchLearning) {
        this.fetchLearning = fetchLearning;
    }
}
