/*
 * Passes every success and failure result unchanged to the listener given at construction, so it
 * can stand wherever a NetResponseListener subclass is needed without adding behaviour of its own.
 */
package com.calvera.baselibrary.data;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.model.JSONResultO;

/**
 * Redirect the data to the other listener.
 */

public final class ForwardingListener extends NetResponseListener {

    private final NetResponseListener listener;

    public ForwardingListener(NetResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(JSONResultO resultO) {
        listener.onSuccess(resultO);
    }

    @Override
    public void onFailed(JSONResultO resultO) {
        listener.onFailed(resultO);
    }
}
