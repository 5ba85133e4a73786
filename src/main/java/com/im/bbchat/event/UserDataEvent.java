/*
 * Passes a ChatPosition through the event center under event type 137, either by posting one or by
 * watching for them. post(position) wraps the position in a new event for
 * EventCenter.companion.post. observe builds an event with no data, attaches the given
 * ChatPositionListener, and registers it through
 * EventCenter.companion.create(owner).setFilterEvent. onEvent stores each position it receives and
 * calls onChanged on that listener.
 */
package com.im.bbchat.event;

import com.im.common.db.event.EventCenter;

import app.contact.ChatPosition;

public final class UserDataEvent implements eventbus.ChatDelegate {
    public static final Companion Companion = new Companion(null);
    private ChatPosition data;
    /**
     * The listener is an app.listener.ChatPositionListener rather than a nested interface.
     */
    private app.listener.ChatPositionListener listener;

    public UserDataEvent(ChatPosition chatPosition) {
        this.data = chatPosition;
    }

    @Override
    public Object getData() {
        return this.data;
    }

    @Override
    public int getEventType() {
        return 137;
    }

    public UserDataEvent(ChatPosition chatPosition, int i, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : chatPosition);
    }

    @Override
    public void onEvent(Object obj) {
        // The cast throws ClassCastException for any payload that is not a ChatPosition; null
        // passes through.
        ChatPosition chatPosition = (ChatPosition) obj;
        // Stored before the listener runs, so getData returns the new position inside onChanged.
        this.data = chatPosition;
        app.listener.ChatPositionListener bucketIdHolder = this.listener;
        if (bucketIdHolder != null) {
            bucketIdHolder.onChanged(chatPosition);
        }
    }

    public final UserDataEvent setListener(app.listener.ChatPositionListener bucketIdHolder) {
        this.listener = bucketIdHolder;
        return this;
    }

    /** Kotlin callers cannot reach the nested Companion (the static field has its name): these hand on to it. */
    public static void post(ChatPosition chatPosition) {
        Companion.post(chatPosition);
    }

    public static void observe(androidx.lifecycle.LifecycleOwner owner, app.listener.ChatPositionListener listener) {
        Companion.observe(owner, listener);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void post(ChatPosition chatPosition) {
            EventCenter.companion.post(new UserDataEvent(chatPosition));
        }

        public final void observe(androidx.lifecycle.LifecycleOwner owner, app.listener.ChatPositionListener bucketIdHolder) {
            // Bit 1 set makes the starting data null. The listener is attached before registration
            // so that the event already carries it when setFilterEvent receives it.
            UserDataEvent userDataEvent = new UserDataEvent(null, 1, null);
            userDataEvent.setListener(bucketIdHolder);
            EventCenter.companion.create(owner).setFilterEvent(userDataEvent);
        }
    }
}
