/*
 * Sends a signal with no payload content through the event center, under a type code taken from
 * the hash of the class name. The static field is named Companion but holds a Poster, whose post()
 * hands a new event with an empty EventData to EventCenter.companion.post. A receiving instance
 * stores each payload in onEvent and calls its Listener if one is set.
 */
package com.im.bbchat.event;

import com.im.common.db.event.EventCenter;

public final class SignalEvent implements eventbus.ChatDelegate {
    public static final Poster Companion = new Poster(null);
    private EventData data;
    private Listener listener;

    public static final class EventData {
    }

    public interface Listener {
        void onData(EventData eventData);
    }

    @Override
    public int getEventType() {
        return SignalEvent.class.getSimpleName().hashCode();
    }

    public SignalEvent(EventData eventData) {
        this.data = eventData;
    }

    @Override
    public Object getData() {
        return this.data;
    }

    public SignalEvent(EventData eventData, int i, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 set drops the argument and leaves data null.
        this((i & 1) != 0 ? null : eventData);
    }

    @Override
    public void onEvent(Object obj) {
        // The cast fails for any payload that is not an EventData.
        EventData eventData = (EventData) obj;
        this.data = eventData;
        Listener listener = this.listener;
        if (listener != null) {
            listener.onData(eventData);
        }
    }

    public final SignalEvent setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public static final class Poster {
        private Poster() {
        }

        public Poster(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void post() {
            EventCenter.companion.post(new SignalEvent(new EventData()));
        }
    }
}
