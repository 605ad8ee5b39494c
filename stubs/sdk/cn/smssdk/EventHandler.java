// Stand-in for the Mob SMS SDK's event callback: result -1 is success, 0 an error.
package cn.smssdk;

public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
