/*
 * Signs a user in with mobile number and password. onCreate binds the two inputs and sends clicks
 * on the login button and the register link to onClick. A login click shows a progress dialog and
 * calls UserApi.login; on success the returned user is saved to UserCache, RESULT_OK is set and
 * the screen closes, while a failure shows the server message and keeps the form open.
 */
package com.calvera.user.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.calvera.baselibrary.data.UserCache;
import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.model.user.entity.User;
import com.calvera.baseresource.base.BaseActivity;
import com.calvera.user.R;
import com.calvera.user.login.UserApi;

/**
 * 登录（路由 user/login）：手机号和密码
 */
public class LoginActivity extends BaseActivity {

    private EditText mobileInput;
    private EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle("登录");
        showTitleBack();
        mobileInput = (EditText) findViewById(R.id.edt_login_mobile);
        passwordInput = (EditText) findViewById(R.id.edt_login_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_login_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login_register) {
            // Registration opens on top of the login screen, which stays on the back stack.
            startActivity(new Intent(this, RegisterActivity.class));
        } else if (v.getId() == R.id.btn_login) {
            showProgressDialog();
            // The mobile is trimmed but the password is sent exactly as typed, so leading or
            // trailing spaces count.
            UserApi.login(mobileInput.getText().toString().trim(), passwordInput.getText().toString(), new NetResponseListener() {
                @Override
                public void onSuccess(JSONResultO resultO) {
                    // Both callbacks dismiss the dialog first, so it never outlives the request.
                    dismissProgressDialog();
                    UserCache.saveUser(LoginActivity.this, resultO.getObject(User.class), true);
                    toast("登录成功");
                    // A caller that started this screen for a result receives RESULT_OK only after
                    // a successful login.
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void onFailed(JSONResultO resultO) {
                    dismissProgressDialog();
                    toast(resultO.getMessage());
                }
            });
        }
    }
}
