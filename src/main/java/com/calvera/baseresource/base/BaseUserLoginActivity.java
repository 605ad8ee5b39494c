/*
 * Screens that need a signed-in user send anyone who is not signed in to login and close.
 */
package com.calvera.baseresource.base;

import android.os.Bundle;

/**
 * 需要登录的页面：未登录时转到登录并关闭
 */
public class BaseUserLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!checkLogin()) {
            toLogin();
            // finish only schedules closing, so a subclass's code after super.onCreate still runs.
            finish();
        }
    }
}
