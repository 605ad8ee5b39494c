package com.calvera.baseresource.base.helper;

/**
 * 页面逻辑，持有页面直到销毁
 */
public abstract class BasePresenter<V> {

    public V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    /**
     * Lets the view go; a presenter that keeps timers stops them here.
     */
    public void detach() {
        view = null;
    }

    public void destroy() {
        detach();
    }
}
