/*
 * Holds the mobile number and scene for an SMS code request; the fields have setters but no
 * getters.
 */
package com.calvera.baselibrary.model.base.command;

import com.calvera.baselibrary.model.common.BaseCommand;

/**
 * 发送短信验证码，scene 为用途（如 register）
 */
public class SendSMSValidCodeCommand extends BaseCommand {

    private String mobile;
    private String scene;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }
}
