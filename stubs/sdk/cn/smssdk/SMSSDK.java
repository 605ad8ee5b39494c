// Stand-in for the Mob SMS SDK. No SMS service is reached from this machine, so a code request
// ends, on a worker thread as the SDK does, with an error result for every registered handler.
package cn.smssdk;

import java.util.ArrayList;
import java.util.List;

public class SMSSDK {

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> HANDLERS = new ArrayList<>();

    public static synchronized void registerEventHandler(EventHandler handler) {
        HANDLERS.add(handler);
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    public static void getVerificationCode(String country, String phone, OnSendMessageHandler handler) {
        if (handler != null && handler.onSendMessage(country, phone)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<EventHandler> handlers;
                synchronized (SMSSDK.class) {
                    handlers = new ArrayList<>(HANDLERS);
                }
                for (EventHandler eventHandler : handlers) {
                    eventHandler.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR,
                            new IllegalStateException("no SMS service"));
                }
            }
        }).start();
    }
}
