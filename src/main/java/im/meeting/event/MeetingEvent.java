/*
 * Sends a list of meeting ids through the meeting event bus and hands it to a listener on the
 * receiving instance. companion.post checks both arguments for null, wraps the list in
 * MeetingEventData and posts a new event on the MeetingContext's bus. The companion has no
 * subscribe helper, so a receiving instance is built with the constructor and setCallback. accept
 * then stores each delivered payload and passes it on.
 */
package im.meeting.event;

import app.event.EventMessage;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import meeting.logic.MeetingContext;

/** @noinspection ALL*/
final public class MeetingEvent implements EventMessage {
    final public static Companion companion = new Companion(null);
    private MeetingEventData data;
    private MeetingEventListener callback;

    public MeetingEvent(MeetingEventData data) {
        this.data = data;
    }

    /** @noinspection InvalidConstructorUsage*/
    public MeetingEvent(MeetingEventData data, int _mask, DefaultConstructorMarker constructor) {
        // Mask bit 1 replaces data with null, giving an instance with no payload.
        this((_mask & 1) != 0 ? null : data);
    }

    public static final class Companion {
        private Companion(){}

        public Companion(DefaultConstructorMarker constructor) {
            this();
        }

        public final void post(List<String> meetingIds, MeetingContext context) {
            Intrinsics.checkNotNullParameter(meetingIds, "meetingIds");
            Intrinsics.checkNotNullParameter(context, "context");
            MeetingEvent event = new MeetingEvent(new MeetingEventData(meetingIds));
            context.getEventBus().post(event);
        }
    }

    public static final class MeetingEventData {
        private List<String> meetingIds;

        public MeetingEventData(List<String> meetingIds) {
            Intrinsics.checkNotNullParameter(meetingIds, "meetingIds");
            // The list reference is stored as given, so changes the caller makes later show
            // through getMeetingIds, equals and hashCode.
            this.meetingIds = meetingIds;
        }

        public final List<String> getMeetingIds() {
            return meetingIds;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof MeetingEventData)) {
                return false;
            } else {
                MeetingEventData that = (MeetingEventData) other;
                return Intrinsics.areEqual(meetingIds, that.meetingIds);
            }
        }

        @Override
        public int hashCode() {
            // The hash is the list's own hash, which matches equals because equals compares only
            // the list.
            return meetingIds.hashCode();
        }

        @Override
        public String toString() {
            return "EventData(meetingIds=" + meetingIds + ")";
        }
    }


    public interface MeetingEventListener {
        void onReceive(MeetingEventData args);
    }

    public final MeetingEvent setCallback(MeetingEventListener callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void accept(Object data) {
        // A payload of any other type makes the cast throw ClassCastException; a null passes
        // through to the listener.
        this.data = (MeetingEventData) data;
        MeetingEventListener callback = this.callback;
        if (callback != null) callback.onReceive(this.data);
    }

    @Override
    public Object getData() { return this.data; }
    @Override
    public int getEventType() {
        // Same value for every instance, taken from the hash of the simple class name.
        return MeetingEvent.class.getSimpleName().hashCode();
    }
}
