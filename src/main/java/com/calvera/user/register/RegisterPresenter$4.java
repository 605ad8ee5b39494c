package com.calvera.user.register;

import cn.smssdk.OnSendMessageHandler;

/**
 * Lets the SMS SDK send the code to any number.
 */
final class RegisterPresenter$4 implements OnSendMessageHandler {

    final RegisterPresenter presenter;

    RegisterPresenter$4(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onSendMessage(String country, String phone) {
        return false;
    }
}
