package com.calvera.user.register;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.model.user.entity.User;

/**
 * Handles the result of the registration request.
 */
public final class RegisterPresenter$5 extends NetResponseListener {
    final RegisterPresenter presenter;

    public RegisterPresenter$5(RegisterPresenter registerPresenter) {
        this.presenter = registerPresenter;
    }

    @Override
    public final void onSuccess(JSONResultO jSONResultO) {
        ((RegisterView) this.presenter.view).showLoading(false);
        // A forbidden account only changes the toast. onRegisterFinished runs in both cases, and
        // loading is hidden first.
        if (jSONResultO.getObject(User.class).getStatus().getForbidden()) {
            ((RegisterView) this.presenter.view).showToast("您的账户已被禁用，请与管理员联系！");
        } else {
            ((RegisterView) this.presenter.view).showToast("注册成功！");
        }
        ((RegisterView) this.presenter.view).onRegisterFinished();
    }

    @Override
    public final void onFailed(JSONResultO jSONResultO) {
        ((RegisterView) this.presenter.view).showLoading(false);
        ((RegisterView) this.presenter.view).showToast(jSONResultO.getMessage());
    }
}
