/*
 * Signals a refresh with no payload content through the event center. post() hands a new event
 * holding an empty EventData to EventCenter.companion.post. onEvent stores the incoming payload
 * and calls the registered Listener if one is set.
 */
package com.im.bbchat.event;

import com.im.common.db.event.EventCenter;

/**
 * Payload-free refresh event; a receiver registers its listener through setListener.
 */
public final class RefreshEvent implements eventbus.ChatDelegate {
    public static final Companion Companion = new Companion(null);
    private EventData data;
    private Listener listener;

    public static final class EventData {
    }

    public interface Listener {
        void onData(EventData eventData);
    }

    @Override
    public int getEventType() {
        // The type code is the hash of the simple class name, so it stays the same from run to run
        // but changes if the class is renamed.
        return RefreshEvent.class.getSimpleName().hashCode();
    }

    public RefreshEvent(EventData eventData) {
        this.data = eventData;
    }

    /**
     * Unlike the other events in this package, this returns nothing, so it cannot be chained after
     * the constructor.
     */
    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public Object getData() {
        return this.data;
    }

    @Override
    public void onEvent(Object obj) {
        // A payload of another type throws ClassCastException here.
        EventData eventData = (EventData) obj;
        this.data = eventData;
        Listener listener = this.listener;
        if (listener != null) {
            listener.onData(eventData);
        }
    }

    /** Kotlin callers post through the class, as with a static companion member. */
    public static void post() {
        Companion.post();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void post() {
            EventCenter.companion.post(new RefreshEvent(new EventData()));
        }
    }
}
