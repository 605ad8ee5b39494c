/*
 * Login request whose mobile and password are fixed by the constructor; it has no getters or
 * setters, and the head is set through BaseCommand.
 */
package com.calvera.baselibrary.model.user.command;

import com.calvera.baselibrary.model.common.BaseCommand;

/**
 * 手机号和密码登录
 */
public class LoginCommand extends BaseCommand {

    private String mobile;
    private String password;

    public LoginCommand(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }
}
