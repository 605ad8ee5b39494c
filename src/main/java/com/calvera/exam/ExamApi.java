/*
 * Request paths for offline exams: listing exams, apply records, joining, cancelling a join and
 * creating an order.
 */
package com.calvera.exam;

/**
 * 线下考试接口
 */
public final class ExamApi {

    public static final String QUERY_OFFLINE_EXAM = "/exam/offline/query";
    public static final String APPLY_RECORD_LIST = "/exam/offline/apply/query";
    public static final String APPLY_JOIN_OFFLINE_EXAM = "/exam/offline/apply/join";
    public static final String APPLY_CACEL_JOIN_OFFLINE_EXAM = "/exam/offline/apply/cancel";
    public static final String CREATE_OFFLINE_EXAM_ORDER = "/exam/offline/order/create";
}
