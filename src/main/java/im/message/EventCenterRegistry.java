/*
 * Wires lifecycle-bound listeners for three chat event kinds. Each method creates an EventCenter
 * from the given LifecycleOwner, builds a blank event of the matching type with the callback
 * attached, sets that event as the filter, and returns the center.
 */
package im.message;

import androidx.lifecycle.LifecycleOwner;

import com.im.common.db.event.EventCenter;

import chat2.ChatEvent;
import chat2.ChatIdsNotifyEvent;
import chat2.StatusEvent;

public final class EventCenterRegistry {
    /**
     * Single shared instance; the private constructor prevents any other.
     */
    public static final EventCenterRegistry INSTANCE = new EventCenterRegistry();

    private EventCenterRegistry() {
    }

    public final EventCenter<ChatIdsNotifyEvent> bindGroupListener(LifecycleOwner activityContext, ChatIdsNotifyEvent.ChatIdsNotifyListener callback) {
        return EventCenter.companion.create(activityContext).setFilterEvent(new ChatIdsNotifyEvent(null).setListener(callback));
    }

    public final EventCenter<StatusEvent> bindFriendListener(LifecycleOwner activityContext, StatusEvent.StatusListener callback) {
        return EventCenter.companion.create(activityContext).setFilterEvent(new StatusEvent(null).setListener(callback));
    }

    public final EventCenter<ChatEvent> bindMessageListener(LifecycleOwner activityContext, ChatEvent.Listener callback) {
        return EventCenter.companion.create(activityContext).setFilterEvent(new ChatEvent(null, 1, null).setListener(callback));
    }
}
