/*
 * Posts a list of user ids together with an action string through the event center under event
 * type 100. The Companion's post builds the list from a single uid, while postList takes a list
 * that is already made. Every form without an action uses the empty string, and each one wraps its
 * data in a new event for EventCenter.companion.post. A receiving instance given a
 * SessionEventListener stores each payload in onEvent and passes it to onSessionEvent.
 */
package com.im.bbchat.event;

import com.im.common.db.event.EventCenter;

import java.util.List;
import app.event.listener.SessionEventListener;

public final class UidsActionEvent implements eventbus.ChatDelegate {
    public static final Companion Companion = new Companion(null);

    /** Static forms of the Companion's posts, as callers reach them by the class name. */
    public static void post(String uid) { Companion.post(uid); }

    public static void post(String uid, String action) { Companion.post(uid, action); }

    public static void postList(List<String> uids) { Companion.postList(uids); }

    public static void postList(List<String> uids, String action) { Companion.postList(uids, action); }
    private EventData data;
    private SessionEventListener listener;

    public static final class EventData {
        private String action;
        private List<String> uids;

        public EventData(List<String> list, String str) {
            this.uids = list;
            this.action = str;
        }

        public EventData(List list, String str, int i, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 1 set leaves uids null and bit 2 set makes action the empty string. The
            // no-argument constructor passes 3, which gives uids null and action "".
            this((i & 1) != 0 ? null : list, (i & 2) != 0 ? "" : str);
        }

        public final String getAction() {
            return this.action;
        }

        public final List<String> getUids() {
            return this.uids;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof EventData) {
                EventData eventData = (EventData) obj;
                // Lists compare element by element in order under the List contract, so the same
                // uids in a different order make two payloads unequal.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.uids, eventData.uids)) {
                    return false;
                }
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.action, eventData.action)) {
                    return false;
                }
                return true;
            }
            return false;
        }

        public int hashCode() {
            List<String> list = this.uids;
            int i = 0;
            // The hash is h(uids) * 31 + h(action), using 0 for null. Example: uids null and
            // action null gives 0 * 31 + 0 = 0.
            int hashCode = (list == null ? 0 : list.hashCode()) * 31;
            String str = this.action;
            if (str != null) {
                i = str.hashCode();
            }
            return hashCode + i;
        }

        public EventData() {
            this((List<String>) null, (String) null, 3, (kotlin.jvm.internal.DefaultConstructorMarker) null);
        }

        public String toString() {
            return "EventData(uids=" + this.uids + ", action=" + ((Object) this.action) + ')';
        }
    }

    public int getEventType() {
        return 100;
    }

    public UidsActionEvent(EventData eventData) {
        this.data = eventData;
    }

    @Override
    public Object getData() {
        return this.data;
    }

    public UidsActionEvent(EventData eventData, int i, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : eventData);
    }

    @Override
    public void onEvent(Object obj) {
        EventData eventData = (EventData) obj;
        this.data = eventData;
        SessionEventListener sessionEventListener = this.listener;
        // A null payload still reaches onSessionEvent, because only the listener is checked for
        // null.
        if (sessionEventListener != null) {
            sessionEventListener.onSessionEvent(eventData);
        }
    }

    public final UidsActionEvent setListener(SessionEventListener sessionEventListener) {
        this.listener = sessionEventListener;
        return this;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * When bit 2 of i is set, the action is replaced by the empty string before posting; with
         * the bit clear, str2 is used as given, null included.
         */
        public static void post$default(Companion companion, String str, String str2, int i, Object obj) {
            if ((i & 2) != 0) {
                str2 = "";
            }
            companion.post(str, str2);
        }

        public final void post(String str) {
            post(str, "");
        }

        public final void postList(List<String> list) {
            postList(list, "");
        }

        public final void post(String str, String str2) {
            // The single uid goes into a one-element array passed to or.o_2.n, and the result
            // becomes the payload's uids. A null uid is still placed in that array.
            UidsActionEvent uidsActionEvent = new UidsActionEvent(new EventData(or.o_2.n(new String[]{str}), str2));
            EventCenter.companion.post(uidsActionEvent);
        }

        /**
         * Uses the same bit rule as post$default: bit 2 set replaces the action with the empty
         * string before postList runs.
         */
        public static void postList$default(Companion companion, List list, String str, int i, Object obj) {
            if ((i & 2) != 0) {
                str = "";
            }
            companion.postList(list, str);
        }

        public final void postList(List<String> list, String str) {
            // EventData keeps the caller's list reference rather than a copy, so changes the
            // caller makes to the list after posting show in the payload.
            UidsActionEvent uidsActionEvent = new UidsActionEvent(new EventData(list, str));
            EventCenter.companion.post(uidsActionEvent);
        }
    }
}
