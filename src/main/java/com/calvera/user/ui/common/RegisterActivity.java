/*
 * Registration screen that acts as the view for RegisterPresenter. It only forwards clicks: the
 * code button asks the presenter to check the mobile, and the register button passes the code and
 * password. The presenter reads the phone number through getPhoneNumber and drives the screen
 * through the RegisterView callbacks. The presenter is built last in onCreate, after every view
 * field is bound, and destroyed in onDestroy before the base teardown.
 */
package com.calvera.user.ui.common;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvera.baseresource.base.BaseActivity;
import com.calvera.user.R;
import com.calvera.user.register.RegisterPresenter;
import com.calvera.user.register.RegisterView;

/**
 * 注册：手机号、短信验证码和密码
 */
public class RegisterActivity extends BaseActivity implements RegisterView {

    private EditText mobileInput;
    private EditText codeInput;
    private EditText passwordInput;
    private TextView codeButton;
    private RegisterPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setTitle("注册");
        showTitleBack();
        mobileInput = (EditText) findViewById(R.id.edt_register_mobile);
        codeInput = (EditText) findViewById(R.id.edt_register_code);
        passwordInput = (EditText) findViewById(R.id.edt_register_password);
        codeButton = (TextView) findViewById(R.id.tv_register_code);
        codeButton.setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        // Created after all view fields are set, so any callback from the presenter finds them
        // bound.
        presenter = new RegisterPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so the presenter is torn down while the activity is still
        // intact.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_register_code) {
            presenter.checkMobile();
        } else if (v.getId() == R.id.btn_register) {
            // The code is trimmed but the password is sent exactly as typed.
            presenter.register(codeInput.getText().toString().trim(), passwordInput.getText().toString());
        }
    }

    @Override
    public void showToast(String message) {
        toast(message);
    }

    @Override
    public void setCodeButtonEnabled(boolean enabled) {
        codeButton.setEnabled(enabled);
    }

    @Override
    public void setCodeButtonCountdown(int textResId, int seconds) {
        // The format string receives the seconds left, e.g. a format of "%d s" with 30 shows "30
        // s".
        codeButton.setText(getString(textResId, seconds));
    }

    @Override
    public void setCodeButtonText(int textResId) {
        codeButton.setText(textResId);
    }

    @Override
    public String getPhoneNumber() {
        return mobileInput.getText().toString().trim();
    }

    @Override
    public void onCheckMobileFailed() {
        // Re-enables the code button so the user can ask for a code again.
        setCodeButtonEnabled(true);
        toast("手机号验证失败，请重试");
    }

    @Override
    public void showLoading(boolean loading) {
        if (loading) {
            // true shows the progress dialog and false dismisses it.
            showProgressDialog();
        } else {
            dismissProgressDialog();
        }
    }

    @Override
    public void onRegisterFinished() {
        finish();
    }

    @Override
    public void onConfigMissing() {
        toast("配置信息未加载，请稍后再试");
        // Closes the screen because registration cannot go on without the configuration.
        finish();
    }
}
