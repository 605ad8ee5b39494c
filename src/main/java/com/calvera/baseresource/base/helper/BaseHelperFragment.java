/*
 * Fragments driven by a presenter: onAttach saves the context first so createPresenter can use it,
 * and onDestroy destroys presenter without a null check, so createPresenter must assign it.
 */
package com.calvera.baseresource.base.helper;

import android.content.Context;

import com.calvera.baselibrary.base.BaseFragment;

/**
 * 由 presenter 承担逻辑的 Fragment：presenter 在 onAttach 时建好，hostContext 为所在的 Activity
 */
public abstract class BaseHelperFragment<P extends BasePresenter> extends BaseFragment {

    protected P presenter;
    protected Context hostContext;

    protected abstract void createPresenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostContext = context;
        createPresenter();
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }
}
