/*
 * Registration request whose mobile, validation code and password are fixed by the constructor;
 * PhoneValidator.isValidMobile can check the mobile beforehand.
 */
package com.calvera.baselibrary.model.user.command;

import com.calvera.baselibrary.model.common.BaseCommand;

/**
 * 注册：手机号、短信验证码和密码
 */
public class RegisterCommand extends BaseCommand {

    private String mobile;
    private String validCode;
    private String password;

    public RegisterCommand(String mobile, String validCode, String password) {
        this.mobile = mobile;
        this.validCode = validCode;
        this.password = password;
    }
}
