/*
 * Callback interface that receives UidsActionEvent.EventData through onSessionEvent.
 */
package app.event.listener;

import com.im.bbchat.event.UidsActionEvent;

public interface SessionEventListener {

    void onSessionEvent(UidsActionEvent.EventData eventData);

}
