/*
 * Shows one centered text view with the app name and, on the next line, the version name from
 * AppUtils, under the about title with a back button.
 */
package com.calvera.setting.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.calvera.baselibrary.util.AppUtils;
import com.calvera.baseresource.base.BaseActivity;
import com.calvera.setting.R;

/**
 * 关于我们：应用名称与版本
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView about = new TextView(this);
        about.setGravity(Gravity.CENTER);
        about.setText(getString(R.string.app_name) + "\n版本 " + AppUtils.getVersionName(this));
        setContentView(about);
        setTitle("关于我们");
        showTitleBack();
    }
}
