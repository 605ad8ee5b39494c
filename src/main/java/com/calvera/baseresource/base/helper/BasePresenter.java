/*
 * Holds a view until teardown: destroy calls release, which calls detach, which clears view;
 * overriding a step adds cleanup at that point, and code running after teardown finds view null.
 */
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

    /**
     * Stops what the presenter runs and lets the view go.
     */
    public void release() {
        detach();
    }

    public void destroy() {
        release();
    }
}
