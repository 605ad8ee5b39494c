/*
 * Base for every query object, carrying a typed id, a result type, paging and projection fields,
 * and the shared RequestHead. All state is boxed and starts null, so a field that was never set
 * stays distinguishable from 0 or false.
 */
package com.calvera.baselibrary.model.common;

/**
 * 查询对象基类
 */
public class BaseQO<T> {

    /**
     * Values meant for setResultType, which stores whatever int it is given without a range check.
     */
    public static final int RESULT_TYPE_UNIQUE = 1;
    public static final int RESULT_TYPE_LIST = 2;
    public static final int RESULT_TYPE_PAGINATION = 3;
    public static final int RESULT_TYPE_COUNT = 4;

    /**
     * Order values are Integer objects, matching the boxed orderBy fields of subclasses such as
     * HospitalQO and KBLessonQO, where null means no order was given.
     */
    public static final Integer ORDER_ASC = 1;
    public static final Integer ORDER_DESC = 2;

    private RequestHead head;
    private T id;
    private Integer resultType;
    private Integer pageNo;
    private Integer pageSize;
    private String[] projectionProperties;

    public RequestHead getHead() {
        return head;
    }

    public void setHead(RequestHead head) {
        this.head = head;
    }

    public void setId(T id) {
        this.id = id;
    }

    /**
     * Takes a primitive int and boxes it, so once this setter runs the field is never null again;
     * the paging setters behave the same way.
     */
    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setProjectionProperties(String[] projectionProperties) {
        this.projectionProperties = projectionProperties;
    }
}
