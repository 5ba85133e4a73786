/*
 * Carries a single user id through the event center under event type 135. post(uid) wraps the
 * string in an EventData inside a new event and hands it to EventCenter.companion.post. A
 * receiving instance given a ContactEventListener through setListener stores each payload in
 * onEvent and passes it to onContactEvent. A null uid stays null all the way, because neither the
 * payload default nor the post path replaces it.
 */
package com.im.bbchat.event;

import com.im.common.db.event.EventCenter;

import app.event.listener.ContactEventListener;

public final class UidEvent implements eventbus.ChatDelegate {
    public static final Companion Companion = new Companion(null);

    /**
     * Class-level shortcut to Companion.post; the uid is posted exactly as given, null included.
     */
    public static void post(String uid) { Companion.post(uid); }
    private EventData data;
    private ContactEventListener listener;

    public static final class EventData {
        private String uid;

        public EventData(String str) {
            this.uid = str;
        }

        public EventData(String str, int i, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            // Unlike the id payloads of ChatIdEvent and IdEvent, the default here is null rather
            // than the empty string, so new EventData() has a null uid.
            this((i & 1) != 0 ? null : str);
        }

        public final String getUid() {
            return this.uid;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof EventData) {
                // Equal when both uids are equal or both are null.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.uid, ((EventData) obj).uid)) {
                    return false;
                }
                return true;
            }
            return false;
        }

        public int hashCode() {
            String str = this.uid;
            return str == null ? 0 : str.hashCode();
        }

        public EventData() {
            this(null, 1, null);
        }

        public String toString() {
            return "EventData(uid=" + ((Object) this.uid) + ')';
        }
    }

    public int getEventType() {
        return 135;
    }

    public UidEvent(EventData eventData) {
        this.data = eventData;
    }

    /** With no data: the form listeners register with. */
    public UidEvent() {
        this(null);
    }

    @Override
    public Object getData() {
        return this.data;
    }

    public UidEvent(EventData eventData, int i, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 set leaves data null; otherwise eventData is kept.
        this((i & 1) != 0 ? null : eventData);
    }

    @Override
    public void onEvent(Object obj) {
        // The cast throws ClassCastException for a payload of another type.
        EventData eventData = (EventData) obj;
        this.data = eventData;
        ContactEventListener contactEventListener = this.listener;
        if (contactEventListener != null) {
            contactEventListener.onContactEvent(eventData);
        }
    }

    public final UidEvent setListener(ContactEventListener contactEventListener) {
        this.listener = contactEventListener;
        return this;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void post(String str) {
            EventCenter.companion.post(new UidEvent(new EventData(str)));
        }
    }
}
