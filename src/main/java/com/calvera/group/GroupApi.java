/*
 * Endpoint path constants passed to PostEngine.requestObject. POST_LIST serves both post search
 * and single-post lookup.
 */
package com.calvera.group;

/**
 * 圈子接口
 */
public final class GroupApi {

    public static final String GET_GROUP = "/group/query";
    public static final String WATCH_RECORD_COUNT = "/group/watch/query";
    public static final String WATCH_GROUP = "/group/watch";
    public static final String POST_LIST = "/group/post/query";
    public static final String CREATE_POST = "/group/post/create";
}
