/*
 * Turns OkHttp callbacks into results on the main thread. processError and processData run on
 * OkHttp's thread, build a JSONResultO and post it to the main looper. deliver then calls
 * onSuccess or onFailed according to the result's code.
 */
package com.calvera.baselibrary.engine.net;

import android.os.Handler;
import android.os.Looper;

import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.util.json.JsonUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 网络结果回调，onSuccess/onFailed 总在主线程执行
 */
public abstract class NetResponseListener {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract void onSuccess(JSONResultO resultO);

    public abstract void onFailed(JSONResultO resultO);

    /**
     * Delivers a parsed result by its code.
     */
    public void deliver(JSONResultO resultO) {
        if (resultO.isSuccess()) {
            onSuccess(resultO);
        } else {
            onFailed(resultO);
        }
    }

    /**
     * Called on OkHttp's thread when the request could not be made.
     */
    public void processError(Call call, IOException e) {
        // Every transport failure becomes code -1, so callers see it as an ordinary failed result.
        post(new JSONResultO("-1", "网络异常!"));
    }

    /**
     * Called on OkHttp's thread with the server's reply.
     */
    public void processData(Call call, Response response) {
        JSONResultO resultO;
        try {
            // If the body cannot be read, resultO stays null. Any null result falls back to a -1
            // result below.
            resultO = JsonUtils.fromJson(response.body().string(), JSONResultO.class);
        } catch (IOException e) {
            resultO = null;
        } finally {
            // The response is closed whether or not reading succeeded.
            response.close();
        }
        post(resultO != null ? resultO : new JSONResultO("-1", "数据异常!"));
    }

    void post(final JSONResultO resultO) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                deliver(resultO);
            }
        });
    }
}
