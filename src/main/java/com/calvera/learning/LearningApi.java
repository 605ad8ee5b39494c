/*
 * Relative paths for listing courses and the lessons inside a course.
 */
package com.calvera.learning;

/**
 * 课程与课的查询地址
 */
public final class LearningApi {

    public static final String QUERY_LEARNING = "/learning/query";
    public static final String QUERY_LEARNING_RESOURCE = "/learning/resource/query";
}
