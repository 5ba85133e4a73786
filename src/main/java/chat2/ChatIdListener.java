/*
 * Callback that ChatIdEvent.accept invokes with each received ChatIdData.
 */
package chat2;

public interface ChatIdListener {
    void onEvent(ChatIdEvent.ChatIdData event);
}
