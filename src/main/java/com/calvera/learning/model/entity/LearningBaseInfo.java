/*
 * Course title, score type, score and date range. The score is a boxed Double that the list screen
 * prints as-is, so 2.0 shows as 2.0学分.
 */
package com.calvera.learning.model.entity;

import java.util.Date;

/**
 * 课程基本信息：标题、学分与有效期
 */
public class LearningBaseInfo {

    private String title;
    private String scoreType;
    private Double score;
    private Date beginDate;
    private Date endDate;

    public String getTitle() {
        return title;
    }

    public String getScoreType() {
        return scoreType;
    }

    public Double getScore() {
        return score;
    }

    public Date getBeginDate() {
        return beginDate;
    }

    public Date getEndDate() {
        return endDate;
    }
}
