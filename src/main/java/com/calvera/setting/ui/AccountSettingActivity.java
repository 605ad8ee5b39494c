package com.calvera.setting.ui;

/**
 * 设置（路由 setting/account）
 */
public class AccountSettingActivity extends CommonAccountSettingActivity {
}
