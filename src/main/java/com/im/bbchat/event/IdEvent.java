/*
 * Carries an optional string id through the event center under the fixed event type 180. A sender
 * calls the static post(), which hands a new instance with an empty-string id to
 * EventCenter.companion.post. A receiving instance keeps a Listener set through setListener.
 * onEvent records each payload in data and then passes it to that listener.
 */
package com.im.bbchat.event;

import com.im.common.db.event.EventCenter;

public final class IdEvent implements eventbus.ChatDelegate {
    public static final Companion Companion = new Companion(null);

    /**
     * Class-level shortcut to the Companion's post, so callers can write IdEvent.post().
     */
    public static void post() { Companion.post(); }
    private EventData data;
    private Listener listener;

    public interface Listener {
        void onData(EventData eventData);
    }

    @Override
    public int getEventType() {
        return 180;
    }

    public IdEvent(EventData eventData) {
        this.data = eventData;
    }

    @Override
    public Object getData() {
        return this.data;
    }

    public IdEvent(EventData eventData, int i, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 set drops the argument and leaves data null; bit 1 clear keeps eventData as
        // passed.
        this((i & 1) != 0 ? null : eventData);
    }

    @Override
    public void onEvent(Object obj) {
        EventData eventData = (EventData) obj;
        // Stored before notifying, so getData already returns the new payload while the listener
        // runs.
        this.data = eventData;
        Listener listener = this.listener;
        if (listener != null) {
            listener.onData(eventData);
        }
    }

    public final IdEvent setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public static final class EventData {
        private String id;

        public EventData(String str) {
            this.id = str;
        }

        public EventData(String str, int i, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 1 set replaces str with the empty string, so new EventData() has id "" rather
            // than null.
            this((i & 1) != 0 ? "" : str);
        }

        public EventData() {
            this(null, 1, null);
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof EventData) {
                // Equal when both ids are equal or both are null.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.id, ((EventData) obj).id)) {
                    return false;
                }
                return true;
            }
            return false;
        }

        public int hashCode() {
            String str = this.id;
            return str == null ? 0 : str.hashCode();
        }

        public String toString() {
            return "EventData(id=" + ((Object) this.id) + ')';
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void post() {
            // Each call builds a fresh event and payload, so nothing is shared between posts.
            EventCenter.companion.post(new IdEvent(new EventData(null, 1, null)));
        }
    }
}
