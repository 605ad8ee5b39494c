package com.calvera.baseresource.base.helper;

/**
 * 页面逻辑，持有页面直到销毁
 */
public abstract class BasePresenter<V> {

    public V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public void destroy() {
        view = null;
    }
}
