/*
 * Callback interface that receives an EventPublisher.MessageEvent through onMessageEvent.
 */
package app.event.listener;

import com.im.bbchat.event.EventPublisher;

public interface MessageEventListener {

    void onMessageEvent(EventPublisher.MessageEvent messageEvent);

}
