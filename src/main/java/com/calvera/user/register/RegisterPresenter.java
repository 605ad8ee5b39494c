package com.calvera.user.register;

import android.os.Handler;
import android.os.Message;

import com.calvera.baselibrary.data.AppConfig;
import com.calvera.baselibrary.model.base.entity.SMSValidateSaga;
import com.calvera.baseresource.base.helper.BasePresenter;
import com.calvera.user.R;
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
            presenterRef = new WeakReference<RegisterPresenter>(presenter);
        }

        /**
         * Message 273 is one countdown tick and 274 is the SMS send result. Through the weak
         * reference, messages arriving after the presenter is gone do nothing.
         */
        @Override
        public final void handleMessage(Message msg) {
            RegisterPresenter presenter;
            switch (msg.what) {
                // 倒计时
                case 273: {
                    presenter = this.presenterRef.get();
                    if (null != presenter) {
                        // The value is decremented before the check. From 60, the first tick shows
                        // 59, and the tick after 0 gives -1, which resets to 60 and re-enables the
                        // button. Each tick schedules the next one countdownIntervalMs later.
                        presenter.secondsLeft--;
                        if (presenter.secondsLeft < 0) {
                            presenter.secondsLeft = 60;
                            presenter.view.setCodeButtonEnabled(true);
                            presenter.view.setCodeButtonText(R.string.btn_register_valid);
                        } else {
                            presenter.view.setCodeButtonCountdown(R.string.btn_register_valid_time, presenter.secondsLeft);
                            presenter.view.setCodeButtonEnabled(false);
                            sendEmptyMessageDelayed(273, presenter.countdownIntervalMs);
                        }
                    }
                    break;
                }
                // 验证码发送结果
                case 274: {
                    presenter = this.presenterRef.get();
                    if (null != presenter) {
                        // A null obj means the code was sent. Any non-null obj is a failure.
                        if (msg.obj == null) {
                            // 验证码已发送，开始倒计时
                            presenter.view.showToast("短信正在路上！");
                            presenter.countdownHandler.sendEmptyMessageDelayed(273,
                                    presenter.countdownIntervalMs);
                            presenter.view.setCodeButtonCountdown(R.string.btn_register_valid_time, presenter.secondsLeft);
                            presenter.view.setCodeButtonEnabled(false);
                            // Records the number the code was sent to.
                            presenter.phoneNumber = presenter.view.getPhoneNumber();
                        } else {
                            // 发送失败，重置倒计时
                            presenter.secondsLeft = -1;
                            // Because secondsLeft is -1, this immediate tick drops it to -2, so
                            // the button resets to 60 and is enabled at once.
                            presenter.countdownHandler.sendEmptyMessage(273);
                            presenter.view.showToast("发送短信异常！");
                        }
                    }
                    break;
                }
            }
        }
    }

    public RegisterPresenter(RegisterView interf) {
        super(interf);
        // 初始化短信发送渠道
        if (AppConfig.config == null) {
            // Without config smsChannel stays null, so neither send channel in RegisterPresenter$1
            // matches.
            view.onConfigMissing();
        } else {
            smsChannel = AppConfig.config.getSmsChannel();
        }
    }

    /**
     * Checks that the entered mobile number is free; RegisterPresenter$1 then has the code sent.
     */
    public final void checkMobile() {
        view.setCodeButtonEnabled(false);
        UserApi.queryByMobile(view.getPhoneNumber(), new RegisterPresenter$1(this));
    }

    /**
     * Registers the entered mobile number with the SMS code and password.
     */
    public final void register(String validCode, String password) {
        view.showLoading(true);
        UserApi.register(view.getPhoneNumber(), validCode, password, new RegisterPresenter$5(this));
    }

    @Override
    public final void detach() {
        super.detach();
        // Drops pending ticks so the countdown stops once the view is detached.
        countdownHandler.removeMessages(273);
    }
}
