/*
 * Request body for one answer given during a lesson video. It identifies the course, the lesson,
 * the question and the user, and carries the answer text. Every field is filled through a setter,
 * and none can be read back from this class.
 */
package com.calvera.learning.model.command;

import com.calvera.baselibrary.model.common.BaseCommand;

/**
 * 提交视频中题目的答案
 */
public class CreateLearningResourceAnswerCommand extends BaseCommand {

    private String learningId;
    private String learningResourceId;
    private String answer;
    private String questionId;
    private String userId;

    public void setLearningId(String learningId) {
        this.learningId = learningId;
    }

    public void setLearningResourceId(String learningResourceId) {
        this.learningResourceId = learningResourceId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
