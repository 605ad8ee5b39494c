package com.calvera.user.register;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.model.JSONResultO;

/**
 * The server's answer to sending the SMS code: the countdown already runs; a failure ends it.
 */
public final class RegisterPresenter$2 extends NetResponseListener {

    final RegisterPresenter presenter;

    public RegisterPresenter$2(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(JSONResultO resultO) {
        presenter.phoneNumber = presenter.view.getPhoneNumber();
        presenter.view.showToast("短信正在路上！");
    }

    @Override
    public void onFailed(JSONResultO resultO) {
        presenter.secondsLeft = -1;
        presenter.countdownHandler.sendEmptyMessage(273);
        presenter.view.showToast(resultO.getMessage());
    }
}
