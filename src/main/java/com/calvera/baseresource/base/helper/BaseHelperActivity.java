/*
 * Screens whose logic lives in a presenter: initPresenter runs right after the parent's onCreate
 * and must assign presenter, because onDestroy calls destroy on it without a null check.
 */
package com.calvera.baseresource.base.helper;

import android.os.Bundle;

import com.calvera.baseresource.base.BaseActivity;

/**
 * 由 presenter 承担逻辑的页面：presenter 在子类的 onCreate 之前建好，页面销毁时一并销毁
 */
public abstract class BaseHelperActivity<P extends BasePresenter> extends BaseActivity {

    public P presenter;

    protected abstract void initPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }
}
