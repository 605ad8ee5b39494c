/*
 * Relative endpoint paths for the health lecture feature, posted through PostEngine.requestObject;
 * the first queries favorite lecture rooms, and the last two record a play and a praise.
 */
package com.calvera.school;

/**
 * 健康讲堂的接口地址
 */
public final class SchoolApi {

    public static final String FavoriteLectureRoom = "/health/special/collect/query";
    public static final String QUERY_HEALTH_LESSON = "/health/lesson/query";
    public static final String QUERY_HEALTH_LESSON_ITEMS = "/health/lesson/item/query";
    public static final String PLAY_HEALTH_LESSON_MEDIA_COUNT = "/health/lesson/play";
    public static final String PRAISE_HEALTH_LESSON = "/health/lesson/praise";
}
