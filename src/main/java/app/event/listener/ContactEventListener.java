/*
 * Callback interface that receives UidEvent.EventData through onContactEvent.
 */
package app.event.listener;

import com.im.bbchat.event.UidEvent;

public interface ContactEventListener {

    void onContactEvent(UidEvent.EventData eventData);

}
