package com.calvera.baselibrary.model.base.entity;

/**
 * 一次短信验证的过程
 */
public class SMSValidateSaga {
}
