package com.calvera.baseresource.base;

/**
 * 带标题栏的普通页面
 */
public class BaseActivity extends BaseToolbarActivity {

    protected final String TAG = getClass().getSimpleName();
}
