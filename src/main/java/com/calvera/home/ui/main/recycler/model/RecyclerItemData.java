/*
 * Wraps one home list row's payload as an untyped Object, with no setter.
 */
package com.calvera.home.ui.main.recycler.model;

/**
 * 首页列表一行的数据：入口列表或资讯控件
 **/
public class RecyclerItemData {

    private Object data;

    public Object getData() {
        return data;
    }
}
