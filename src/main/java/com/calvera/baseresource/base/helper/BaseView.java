package com.calvera.baseresource.base.helper;

/**
 * 由 presenter 驱动的页面
 */
public interface BaseView {
}
