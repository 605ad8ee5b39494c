/*
 * Carries progress from any thread to the main thread. onProgress is final and always posts, so
 * onUIProgress runs later on the main looper, in the order the updates were posted.
 */
package com.calvera.baselibrary.engine.net.progress.listener.impl;

import android.os.Handler;
import android.os.Looper;

/**
 * 进度回调，onUIProgress 在主线程执行
 */
public abstract class UIProgressListener {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract void onUIProgress(long currentBytes, long contentLength, boolean done);

    public final void onProgress(final long currentBytes, final long contentLength, final boolean done) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                onUIProgress(currentBytes, contentLength, done);
            }
        });
    }
}
