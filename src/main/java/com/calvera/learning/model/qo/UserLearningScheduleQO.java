/*
 * Query for schedules by course id and user id, with flags to fetch the course and the user as
 * well. The flags are boxed, so an unset flag stays null rather than false.
 */
package com.calvera.learning.model.qo;

import com.calvera.baselibrary.model.common.BaseQO;

/**
 * 课程进度查询
 */
public class UserLearningScheduleQO extends BaseQO<String> {

    private Boolean fetchLearning;
    private Boolean fetchUser;
    private String learningId;
    private String userId;

    public void setFetchLearning(Boolean fetchLearning) {
        this.fetchLearning = fetchLearning;
    }

    public void setFetchUser(Boolean fetchUser) {
        this.fetchUser = fetchUser;
    }

    public void setLearningId(String learningId) {
        this.learningId = learningId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
