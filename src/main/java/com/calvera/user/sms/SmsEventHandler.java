package com.calvera.user.sms;

import cn.smssdk.EventHandler;

/**
 * 短信 SDK 的事件
 */
public class SmsEventHandler extends EventHandler {
}
