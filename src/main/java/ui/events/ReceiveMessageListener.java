/*
 * Base listener whose message, status, error, start and finish callbacks all do nothing unless a
 * subclass overrides them.
 */
package ui.events;

public class ReceiveMessageListener {


    public void notifyMessage(String jsonStr) {
    }

    public void notifyStatus(int code, String message) {
    }

    public void notifyError(Exception e) {
    }

    public void notifyStart() {
    }

    public void notifyFinish() {
    }
}
