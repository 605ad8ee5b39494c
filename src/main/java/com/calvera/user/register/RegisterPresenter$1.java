package com.calvera.user.register;

import android.text.TextUtils;

import cn.smssdk.SMSSDK;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.model.base.command.SendSMSValidCodeCommand;
import com.calvera.baselibrary.model.user.entity.User;
import com.calvera.user.R;
import com.calvera.user.UserApiUrls;

/**
 * Handles the phone-number check. An existing user means the number is taken. Otherwise a code is
 * sent through the channel named by smsChannel.
 */
public final class RegisterPresenter$1 extends NetResponseListener {

    /**
     * Presenter引用
     */
    final RegisterPresenter presenter;

    public RegisterPresenter$1(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(JSONResultO resultO) {
        User user = resultO.getObject(User.class);
        // A non-null user means the number is registered. The button is re-enabled so another
        // number can be tried.
        if (user != null) {
            ((RegisterView) this.presenter.view).showToast("手机号已被注册，请重新输入！");
            ((RegisterView) this.presenter.view).setCodeButtonEnabled(true);
            return;
        }
        RegisterPresenter p = this.presenter;
        p.view.setCodeButtonEnabled(false);
        if (TextUtils.equals("custom_test", p.smsChannel)) {
            // 基于测试服务器发送验证码

            SendSMSValidCodeCommand command = new SendSMSValidCodeCommand();
            command.setMobile(p.view.getPhoneNumber());
            command.setScene("register");

            // On custom_test the countdown starts before the request is sent, not when its result
            // arrives.
            p.countdownHandler.sendEmptyMessageDelayed(273, p.countdownIntervalMs);
            p.view.setCodeButtonCountdown(R.string.btn_register_valid_time, p.secondsLeft);
            p.view.setCodeButtonEnabled(false);
            PostEngine.requestObject(UserApiUrls.SMS_VALID_URL, command, new RegisterPresenter$2(p));
        } else if (TextUtils.equals("mob", p.smsChannel)) {
            // 基于Mob平台短信接口发送验证码
            p.smsEventListener = new RegisterPresenter$3(p);
            // The event handler is registered before the code request so its afterEvent receives
            // the outcome. It unregisters itself there.
            SMSSDK.registerEventHandler(p.smsEventListener);
            SMSSDK.getVerificationCode("86", p.view.getPhoneNumber(), new RegisterPresenter$4(p));
        }
    }

    @Override
    public void onFailed(JSONResultO resultO) {
        ((RegisterView) this.presenter.view).onCheckMobileFailed();
    }
}
