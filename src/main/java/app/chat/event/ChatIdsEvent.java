/*
 * Carries a list of chat ids through EventCenter: Companion.send wraps the list in EventData and
 * posts a new event, and on delivery accept stores the payload and forwards it to the listener
 * attached with withListener, if any. Every instance reports the same event type, derived from the
 * class's simple name.
 */
package app.chat.event;

import app.event.EventMessage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.im.common.db.event.EventCenter;

import java.util.List;

/**
 * description：EventCenter 事件
 **/
public final class ChatIdsEvent implements EventMessage {

    public static final Companion Companion = new Companion(null);

    private EventData data;
    private Listener listener;

    public ChatIdsEvent(EventData data) {
        this.data = data;
    }

    /**
     * Default-argument constructor: when bit 1 of mask is set, the data argument is replaced with
     * null.
     */
    public ChatIdsEvent(EventData data, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : data);
    }

    @Override
    public void accept(Object obj) {
        // The payload must be an EventData or null; anything else throws ClassCastException before
        // the listener runs.
        data = (EventData) obj;

        if (this.listener != null) {
            this.listener.onEvent(data);
        }
    }

    public ChatIdsEvent withListener(Listener listener) {
        // Replaces any earlier listener and returns this so the call can be chained after
        // construction.
        this.listener = listener;
        return this;
    }

    @Override
    public int getEventType() {
        // The value is the same for every instance because it hashes the constant class name and
        // not the data.
        return ChatIdsEvent.class.getSimpleName().hashCode();
    }

    @Override
    public Object getData() {
        return data;
    }

    public interface Listener {
        void onEvent(EventData data);
    }

    // 发送事件
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void send(List<String> chatIds) {
            Intrinsics.checkNotNullParameter(chatIds, "chatIds");
            ChatIdsEvent event = new ChatIdsEvent(new EventData(chatIds));
            EventCenter.companion.post(event);
        }
    }

    public static final class EventData {

        private List<String> chatIds;

        public EventData(List<String> chatIds) {
            Intrinsics.checkNotNullParameter(chatIds, "chatIds");
            this.chatIds = chatIds;
        }

        public final List<String> getChatIds() {
            return chatIds;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof EventData)) {
                return false;
            }
            EventData other = (EventData) o;
            if (!Intrinsics.areEqual(this.chatIds, other.chatIds)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return chatIds.hashCode();
        }

        @Override
        public String toString() {
            return "EventData(chatIds=" + chatIds + ")";
        }
    }

}
