/*
 * Question attached to a video: its fixed data is read through getters, while answerStatus and
 * judgeAnswer are the only mutable fields and can be overwritten by callers at any time.
 */
package com.calvera.baselibrary.model.knowledge.dto;

import java.util.List;

/**
 * 视频中的题目：弹出时间（秒）、选项、标准答案（JSON 列表）与本人作答
 */
public class KBQuestionDTO {

    private String questionId;
    private String title;
    /**
     * Primitive double in seconds, so fractional times work and an absent value reads as 0, i.e.
     * the very start of the video.
     */
    private double playTime;
    private List<KBOptionDTO> options;
    /**
     * Kept as raw text; nothing in this class parses it into a list, so callers decode it before
     * comparing answers.
     */
    private String standardAnswer;
    private String answerStatus;
    private String judgeAnswer;

    public String getQuestionId() {
        return questionId;
    }

    public String getTitle() {
        return title;
    }

    public double getPlayTime() {
        return playTime;
    }

    public List<KBOptionDTO> getOptions() {
        return options;
    }

    public String getStandardAnswer() {
        return standardAnswer;
    }

    public String getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(String answerStatus) {
        this.answerStatus = answerStatus;
    }

    public String getJudgeAnswer() {
        return judgeAnswer;
    }

    public void setJudgeAnswer(String judgeAnswer) {
        this.judgeAnswer = judgeAnswer;
    }
}
