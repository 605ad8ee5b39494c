package com.calvera.user.register;

import android.os.Message;

import cn.smssdk.SMSSDK;

import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.user.sms.SmsEventHandler;

/**
 * One-shot SMSSDK event handler that forwards the send result to the countdown handler as message
 * 274.
 */
final class RegisterPresenter$3 extends SmsEventHandler {

    /**
     * Presenter引用
     */
    final RegisterPresenter presenter;

    RegisterPresenter$3(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void afterEvent(int event, int result, Object data) {
        // 解注册EventHandler，此处是一次性回调
        SMSSDK.unregisterEventHandler(presenter.smsEventListener);

        new StringBuilder("event==").append(event).append("\n")
                .append(" result==").append(result).append("\n")
                .append(" data==").append(JsonUtils.toJson(data));

        // On -1, 274 is sent with no obj, which starts the countdown. On 0, obj "error" marks a
        // failure and resets the button. Other results are ignored.
        switch (result) {
            case -1: {
                // 验证码已发出
                presenter.countdownHandler.sendEmptyMessage(274);
                SMSSDK.unregisterEventHandler(presenter.smsEventListener);
                break;
            }
            case 0: {
                // 发送出错
                Message msg = Message.obtain();
                msg.what = 274;
                msg.obj = "error";
                presenter.countdownHandler.sendMessage(msg);
                new StringBuilder("sms error==").append(JsonUtils.toJson(data));
                break;
            }
            default:
                break;
        }
        super.afterEvent(event, result, data);
    }
}
