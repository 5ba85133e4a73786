/*
 * Carries an optional string id through the shared event center under the fixed event type 190. A
 * sender calls post(), which builds an instance whose payload id is the empty string and hands it
 * to EventCenter.companion.post. A receiver keeps its own instance with a Listener set through
 * setListener. onEvent stores each incoming payload in data before calling that listener, so data
 * and listener belong to each instance alone.
 */
package com.im.bbchat.event;

import com.im.common.db.event.EventCenter;

public final class ChatIdEvent implements eventbus.ChatDelegate {
    public static final Companion Companion = new Companion(null);
    private EventData data;
    private Listener listener;

    public interface Listener {
        void onData(EventData eventData);
    }

    @Override
    public int getEventType() {
        return 190;
    }

    public ChatIdEvent(EventData eventData) {
        this.data = eventData;
    }

    @Override
    public Object getData() {
        return this.data;
    }

    /**
     * Bit 1 of i set means the argument was left out, so data starts as null; with the bit clear
     * the given payload is kept. Example: i = 1 gives null, i = 0 keeps eventData.
     */
    public ChatIdEvent(EventData eventData, int i, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : eventData);
    }

    @Override
    public void onEvent(Object obj) {
        // The cast throws ClassCastException for a payload of any other type, while a null payload
        // passes and reaches the listener as null.
        EventData eventData = (EventData) obj;
        this.data = eventData;
        Listener listener = this.listener;
        if (listener != null) {
            listener.onData(eventData);
        }
    }

    /** Kotlin callers reach the companion's post through this (the field and the class share the name Companion). */
    public static void post() {
        Companion.post();
    }

    public final ChatIdEvent setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void post() {
            // Passing 1 sets bit 1, so the id becomes the empty string rather than staying null.
            EventCenter.companion.post(new ChatIdEvent(new EventData(null, 1, null)));
        }
    }

    public static final class EventData {
        private String id;

        public EventData(String str) {
            this.id = str;
        }

        public EventData(String str, int i, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this((i & 1) != 0 ? "" : str);
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof EventData) {
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.id, ((EventData) obj).id)) {
                    return false;
                }
                return true;
            }
            return false;
        }

        public int hashCode() {
            String str = this.id;
            // A null id hashes to 0, which matches equals treating two null ids as equal.
            return str == null ? 0 : str.hashCode();
        }

        public EventData() {
            this(null, 1, null);
        }

        public String toString() {
            return "EventData(id=" + ((Object) this.id) + ')';
        }
    }
}
