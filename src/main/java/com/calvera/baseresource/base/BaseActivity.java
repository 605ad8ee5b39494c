/*
 * Adds a shared error text and a log tag named after the concrete subclass.
 */
package com.calvera.baseresource.base;

/**
 * 带标题栏的普通页面
 */
public class BaseActivity extends BaseToolbarActivity {

    protected static final String PARAM_ERROR = "参数异常!";

    protected final String TAG = getClass().getSimpleName();
}
