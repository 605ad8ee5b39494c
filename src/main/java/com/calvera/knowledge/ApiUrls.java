/*
 * Relative request paths for knowledge-base queries on repositories, lessons, resource-lesson
 * links, articles and files, kept as constants so callers share one spelling.
 */
package com.calvera.knowledge;

/**
 * 知识库接口
 */
public final class ApiUrls {

    public static final String REPOSITORY = "/kb/repository/query";
    public static final String LESSON_LIST = "/kb/lesson/query";
    public static final String RESOURCE_LESSON_LINK = "/kb/lesson/resource/query";
    public static final String KB_RESOURCE_LESSON_LINK_QUERY = "/kb/resource_lesson_link/query";
    public static final String QUERY_ARTICLE = "/kb/article/query";
    public static final String QUERY_FILE = "/kb/file/query";
}
