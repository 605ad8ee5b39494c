/*
 * Lesson query for one course. LearningActivity fills learningId and loginUserId from the current
 * course and user, turns on media, question and course fetching, and asks for a list result.
 */
package com.calvera.learning.model.qo;

import com.calvera.baselibrary.model.common.BaseQO;

/**
 * 课程中的课查询
 */
public class LearningResourceQO extends BaseQO<String> {

    private Boolean fetchQuestion;
    private String loginUserId;
    private Boolean fetchMedia;
    private Boolean fetchLearning;
    private String learningId;

    public void setFetchQuestion(Boolean fetchQuestion) {
        this.fetchQuestion = fetchQuestion;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setFetchMedia(Boolean fetchMedia) {
        this.fetchMedia = fetchMedia;
    }

    public void setFetchLearning(Boolean fetchLearning) {
        this.fetchLearning = fetchLearning;
    }

    public void setLearningId(String learningId) {
        this.learningId = learningId;
    }
}
