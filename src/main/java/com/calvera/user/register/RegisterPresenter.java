/*
 * Drives the registration screen. It checks that a mobile number is unregistered, sends an SMS
 * code through the channel named in the app config, runs the resend countdown on the code button
 * and submits the registration. checkMobile starts the chain. MobileCheckListener sends the code
 * either through the server ("custom_test") or through SMSSDK ("mob"). Results reach
 * CountdownHandler as message 274 or directly as message 273. The countdown is a self-posting
 * message 273 that lowers secondsLeft once per interval and re-enables the button once the count
 * drops below zero. detach removes pending ticks so the loop stops.
 */
package com.calvera.user.register;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;

import com.calvera.baselibrary.data.AppConfig;
import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.model.base.command.SendSMSValidCodeCommand;
import com.calvera.baselibrary.model.base.entity.SMSValidateSaga;
import com.calvera.baselibrary.model.user.entity.User;
import com.calvera.baseresource.base.helper.BasePresenter;
import com.calvera.user.R;
import com.calvera.user.UserApiUrls;
import com.calvera.user.login.UserApi;
import com.calvera.user.sms.SmsEventHandler;

import java.lang.ref.WeakReference;

/**
 * 注册界面presenter
 */
public final class RegisterPresenter extends BasePresenter<RegisterView> {

    /**
     * 倒计时间间隔
     */
    long countdownIntervalMs = 1000L;

    /**
     * 剩余秒数
     */
    int secondsLeft = 60;

    /**
     * 验证码验证流程
     */
    public SMSValidateSaga smsSaga = new SMSValidateSaga();

    /**
     * 短信SDK事件回调
     */
    SmsEventHandler smsEventListener;

    /**
     * 短信发送渠道
     */
    String smsChannel;

    /**
     * 手机号
     */
    public String phoneNumber;

    public String verificationCode;

    /**
     * 获取短信倒计时的Handler
     */
    final CountdownHandler countdownHandler = new CountdownHandler(this);

    /**
     * 获取短信倒计时的Handler
     */
    static final class CountdownHandler extends Handler {
        /**
         * Presenter弱引用
         */
        private final WeakReference<RegisterPresenter> presenterRef;

        public CountdownHandler(RegisterPresenter presenter) {
            // The presenter is held weakly, and every message checks for null and does nothing
            // once the presenter is gone.
            presenterRef = new WeakReference<RegisterPresenter>(presenter);
        }

        @Override
        public final void handleMessage(Message msg) {
            RegisterPresenter presenter;
            switch (msg.what) {
                // 倒计时
                case 273: {
                    presenter = this.presenterRef.get();
                    if (null != presenter) {
                        // Each tick subtracts one second first. Example: from 60 the first tick
                        // shows 59. The tick that takes 0 to -1 resets to 60 and re-enables the
                        // button without posting again, which ends the loop.
                        presenter.secondsLeft--;
                        if (presenter.secondsLeft < 0) {
                            presenter.secondsLeft = 60;
                            presenter.view.setCodeButtonEnabled(true);
                            presenter.view.setCodeButtonText(R.string.btn_register_valid);
                        } else {
                            presenter.view.setCodeButtonCountdown(R.string.btn_register_valid_time, presenter.secondsLeft);
                            presenter.view.setCodeButtonEnabled(false);
                            // The next tick is posted only while still counting, one interval
                            // later.
                            sendEmptyMessageDelayed(273, presenter.countdownIntervalMs);
                        }
                    }
                    break;
                }
                // 验证码发送结果
                case 274: {
                    presenter = this.presenterRef.get();
                    if (null != presenter) {
                        // A null obj marks success, while MobSmsEventHandler puts a string in obj
                        // on error.
                        if (msg.obj == null) {
                            // 验证码已发送，开始倒计时
                            presenter.view.showToast("短信正在路上！");
                            // On the SDK channel the countdown begins only after the send
                            // succeeded. The button shows the full secondsLeft until the first
                            // tick.
                            presenter.countdownHandler.sendEmptyMessageDelayed(273,
                                    presenter.countdownIntervalMs);
                            presenter.view.setCodeButtonCountdown(R.string.btn_register_valid_time, presenter.secondsLeft);
                            presenter.view.setCodeButtonEnabled(false);
                            presenter.phoneNumber = presenter.view.getPhoneNumber();
                        } else {
                            // 发送失败，重置倒计时
                            presenter.secondsLeft = -1;
                            // secondsLeft was just set to -1, so this immediate tick drops it to
                            // -2 and takes the reset branch: back to 60 with the button enabled.
                            presenter.countdownHandler.sendEmptyMessage(273);
                            presenter.view.showToast("发送短信异常！");
                        }
                    }
                    break;
                }
            }
        }
    }

    public RegisterPresenter(RegisterView view) {
        super(view);
        // 初始化短信发送渠道
        if (AppConfig.config == null) {
            // Without config smsChannel stays null, so neither send channel in MobileCheckListener
            // matches.
            view.onConfigMissing();
        } else {
            // The channel is read once, here in the constructor.
            smsChannel = AppConfig.config.getSmsChannel();
        }
    }

    /**
     * Checks that the entered mobile number is free; MobileCheckListener then has the code sent.
     */
    public final void checkMobile() {
        // The button stays disabled while the check runs. It is enabled again if the number is
        // taken, and kept disabled while a code is sent.
        view.setCodeButtonEnabled(false);
        UserApi.queryByMobile(view.getPhoneNumber(), new MobileCheckListener(this));
    }

    /**
     * Registers the entered mobile number with the SMS code and password.
     */
    public final void register(String validCode, String password) {
        view.showLoading(true);
        // The number is read from the view again, not from phoneNumber, which is only stored once
        // a code was sent.
        UserApi.register(view.getPhoneNumber(), validCode, password, new RegisterListener(this));
    }

    @Override
    public final void detach() {
        super.detach();
        // Removes queued countdown ticks so the self-posting loop ends when the view is detached.
        countdownHandler.removeMessages(273);
    }

    static final class MobileCheckListener extends NetResponseListener {

        /**
         * Presenter引用
         */
        final RegisterPresenter presenter;

        MobileCheckListener(RegisterPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onSuccess(JSONResultO resultO) {
            // A user returned for the number means it is already registered, while a null object
            // means it is free.
            User user = resultO.getObject(User.class);
            if (user != null) {
                presenter.view.showToast("手机号已被注册，请重新输入！");
                presenter.view.setCodeButtonEnabled(true);
                return;
            }
            presenter.view.setCodeButtonEnabled(false);
            // Only the exact channel names custom_test and mob send a code. Any other value,
            // including null, sends nothing.
            if (TextUtils.equals("custom_test", presenter.smsChannel)) {
                // 基于测试服务器发送验证码

                SendSMSValidCodeCommand command = new SendSMSValidCodeCommand();
                command.setMobile(presenter.view.getPhoneNumber());
                command.setScene("register");

                // With the server channel the countdown starts before the request, and
                // SmsCodeListener stops it if the send fails.
                presenter.countdownHandler.sendEmptyMessageDelayed(273, presenter.countdownIntervalMs);
                presenter.view.setCodeButtonCountdown(R.string.btn_register_valid_time, presenter.secondsLeft);
                presenter.view.setCodeButtonEnabled(false);
                PostEngine.requestObject(UserApiUrls.SMS_VALID_URL, command, new SmsCodeListener(presenter));
            } else if (TextUtils.equals("mob", presenter.smsChannel)) {
                // 基于Mob平台短信接口发送验证码
                presenter.smsEventListener = new MobSmsEventHandler(presenter);
                // The handler is kept in smsEventListener so that MobSmsEventHandler can
                // unregister the same instance.
                SMSSDK.registerEventHandler(presenter.smsEventListener);
                SMSSDK.getVerificationCode("86", presenter.view.getPhoneNumber(), new SendMessageHandler());
            }
        }

        @Override
        public void onFailed(JSONResultO resultO) {
            presenter.view.onCheckMobileFailed();
        }
    }

    /**
     * The server's answer to sending the SMS code: the countdown already runs; a failure ends it.
     */
    static final class SmsCodeListener extends NetResponseListener {

        final RegisterPresenter presenter;

        SmsCodeListener(RegisterPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onSuccess(JSONResultO resultO) {
            // phoneNumber records the number the code went to, read from the view when the reply
            // arrives.
            presenter.phoneNumber = presenter.view.getPhoneNumber();
            presenter.view.showToast("短信正在路上！");
        }

        @Override
        public void onFailed(JSONResultO resultO) {
            // Same reset as a failed SDK send: -1, then an immediate tick resets the count to 60
            // and re-enables the button.
            presenter.secondsLeft = -1;
            presenter.countdownHandler.sendEmptyMessage(273);
            presenter.view.showToast(resultO.getMessage());
        }
    }

    static final class MobSmsEventHandler extends SmsEventHandler {

        /**
         * Presenter引用
         */
        final RegisterPresenter presenter;

        MobSmsEventHandler(RegisterPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void afterEvent(int event, int result, Object data) {
            // 解注册EventHandler，此处是一次性回调
            SMSSDK.unregisterEventHandler(presenter.smsEventListener);

            // The SDK callback only posts messages to countdownHandler, and all view updates
            // happen in handleMessage.
            switch (result) {
                // -1 is handled as the code having been sent, and becomes message 274 with no obj.
                case -1: {
                    // 验证码已发出
                    presenter.countdownHandler.sendEmptyMessage(274);
                    SMSSDK.unregisterEventHandler(presenter.smsEventListener);
                    break;
                }
                // An error becomes message 274 with a non-null obj, which handleMessage treats as
                // a failure.
                case SMSSDK.RESULT_ERROR: {
                    // 发送出错
                    Message msg = Message.obtain();
                    msg.what = 274;
                    msg.obj = "error";
                    presenter.countdownHandler.sendMessage(msg);
                    break;
                }
                // Any other result posts nothing, so the button and countdown stay as they are.
                default:
                    break;
            }
            super.afterEvent(event, result, data);
        }
    }

    /**
     * Lets the SMS SDK send the code to any number.
     */
    static final class SendMessageHandler implements OnSendMessageHandler {

        @Override
        public boolean onSendMessage(String country, String phone) {
            return false;
        }
    }

    static final class RegisterListener extends NetResponseListener {
        final RegisterPresenter presenter;

        RegisterListener(RegisterPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onSuccess(JSONResultO resultO) {
            presenter.view.showLoading(false);
            // The returned user's status only chooses the toast, and in both cases the view is
            // told that registration finished.
            if (resultO.getObject(User.class).getStatus().getForbidden()) {
                presenter.view.showToast("您的账户已被禁用，请与管理员联系！");
            } else {
                presenter.view.showToast("注册成功！");
            }
            presenter.view.onRegisterFinished();
        }

        @Override
        public final void onFailed(JSONResultO resultO) {
            // On failure the loading indicator is hidden and the server's message is shown, and
            // onRegisterFinished is not called.
            presenter.view.showLoading(false);
            presenter.view.showToast(resultO.getMessage());
        }
    }
}
