/*
 * Relative paths for course study actions: submitting an answer, updating progress, reading a
 * schedule, applying for points, querying apply records and creating an order.
 */
package com.calvera.learning;

/**
 * 课程学习的接口地址
 */
public final class LearningUrls {

    public static final String createAnswerUrl = "/learning/resource/answer/create";
    public static final String modifyScheduleUrl = "/learning/schedule/modify";
    public static final String PAPER_QUERY_GET_SCHEDULE_BY_ID = "/learning/schedule/query";
    public static final String POINT_CREATE_APPLY = "/learning/point/apply/create";
    public static final String APPLY_QUERY = "/learning/apply_record/query";
    public static final String CREATE_LEARNING_ORDER = "/learning/order/create";
}
