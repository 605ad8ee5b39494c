/*
 * Observer end of a request: onNext passes the result to the listener's deliver, and onError turns
 * the exception into a -1 failure.
 */
package com.calvera.baselibrary.engine.net;

import android.text.TextUtils;

import com.calvera.baselibrary.engine.net.model.JSONResultO;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands a request's result to its listener, unless the listener is null or the request's tag has
 * been cancelled since.
 */
class PostObserver implements Observer<JSONResultO> {

    private final NetResponseListener listener;
    private final String tag;

    PostObserver(NetResponseListener listener, String tag) {
        this.listener = listener;
        this.tag = tag;
    }

    private boolean wanted() {
        // The tag is compared only with whatever PostEngine.getCancelledTag returns now. A request
        // without a tag is delivered whenever it has a listener.
        return listener != null && !(tag != null && TextUtils.equals(tag, PostEngine.getCancelledTag()));
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(JSONResultO resultO) {
        if (wanted()) {
            // deliver runs on the thread that calls onNext; nothing here moves it to the main
            // thread.
            listener.deliver(resultO);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (wanted()) {
            // The exception's message is used when it has one.
            listener.onFailed(new JSONResultO("-1", e.getMessage() != null ? e.getMessage() : "网络异常!"));
        }
    }

    @Override
    public void onComplete() {
    }
}
