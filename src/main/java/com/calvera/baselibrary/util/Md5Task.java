/*
 * Each execute call submits one job to TaskExecutor.getInstance(1) that streams the file through
 * MessageDigest in 8 KB chunks and posts the hex text to the listener through a main-looper
 * Handler. Any exception, not only an unreadable file, leaves the result null, and the job always
 * posts exactly one listener call.
 */
package com.calvera.baselibrary.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 在后台计算文件的 MD5，结果回到主线程；读不了时为 null
 */
public final class Md5Task {

    public interface OnMd5Listener {
        void onMd5(String md5);
    }

    private final OnMd5Listener listener;

    public Md5Task(OnMd5Listener listener) {
        this.listener = listener;
    }

    public void execute(final File file) {
        // Bound to the main looper whatever thread calls execute, so the listener always runs on
        // the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        TaskExecutor.getInstance(1).execute(new Runnable() {
            @Override
            public void run() {
                String md5 = null;
                try (InputStream in = new FileInputStream(file)) {
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        digest.update(buffer, 0, n);
                    }
                    // BigInteger drops leading zero bytes, so %032x pads back to 32 hex digits; a
                    // digest starting with byte 0x0a comes out as "0a…", not "a…".
                    md5 = String.format("%032x", new BigInteger(1, digest.digest()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final local because the inner Runnable can only capture
                // effectively final variables.
                final String result = md5;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onMd5(result);
                    }
                });
            }
        });
    }
}
