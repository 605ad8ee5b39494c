/*
 * Holds the relative path of the lesson sale-order creation endpoint used by several modules.
 */
package com.calvera.baselibrary.data;

/**
 * 各模块共用的接口
 */
public final class BaseApiUrls {

    public static final String CREATE_LESSON_SALE_ORDER = "/kb/lesson/sale_order/create";
}
