// Stand-in for the Mob SMS SDK's hook before a code is sent; true stops the sending.
package cn.smssdk;

public interface OnSendMessageHandler {

    boolean onSendMessage(String country, String phone);
}
