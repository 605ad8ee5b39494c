/*
 * Contract that RegisterActivity implements for RegisterPresenter: reading back the phone number,
 * toasts, the loading state, the enabled, countdown and text states of the verification-code
 * button, and callbacks for a failed mobile check, finished registration and missing
 * configuration.
 */
package com.calvera.user.register;

import com.calvera.baseresource.base.helper.BaseView;

/**
 * 注册页
 */
public interface RegisterView extends BaseView {

    void showToast(String message);

    void setCodeButtonEnabled(boolean enabled);

    /**
     * textResId names a format string that is filled with the seconds left.
     */
    void setCodeButtonCountdown(int textResId, int seconds);

    void setCodeButtonText(int textResId);

    String getPhoneNumber();

    void onCheckMobileFailed();

    void showLoading(boolean loading);

    void onRegisterFinished();

    void onConfigMissing();
}
