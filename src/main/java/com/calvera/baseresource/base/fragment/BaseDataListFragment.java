package com.calvera.baseresource.base.fragment;

/**
 * 列表界面的基类
 *
 */
public abstract class BaseDataListFragment<T> extends BaseDataFragment<T> {

}
