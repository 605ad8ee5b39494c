/*
 * One page of server results. list holds the raw decoded items, and getList(Class) turns them into
 * typed objects through a JSON round trip.
 */
package com.calvera.baselibrary.engine.net.model;

import com.calvera.baselibrary.util.json.JsonUtils;

import java.util.List;

/**
 * 分页结果
 */
public class PaginationO<T> {

    private int pageNo;
    private int pageSize;
    private int totalCount;
    private boolean lastPage;
    private List list;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public List getList() {
        return list;
    }

    /**
     * The items are converted again on every call; nothing is cached.
     */
    public <E> List<E> getList(Class<E> clazz) {
        return JsonUtils.fromJsonList(JsonUtils.toJson(list), clazz);
    }
}
