/*
 * Carries a meeting id and a list of user ids through the meeting event bus to a listener.
 * companion.post checks its three arguments for null, wraps the id and list in
 * MeetingConnectionEventData and posts the new event on the MeetingContext's bus.
 * companion.subscribe creates an instance with no payload that holds the listener, and registers
 * it as the filter event of an EventCenter for the given LifecycleOwner. accept later stores each
 * delivered payload on that instance and passes it to the listener.
 */
package im.meeting.event;

import androidx.lifecycle.LifecycleOwner;

import app.event.EventMessage;

import com.im.common.db.event.EventCenter;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import meeting.logic.MeetingContext;

/** @noinspection ALL*/
final public class CallEndNotifier implements EventMessage {
    final public static MeetingConnectionEventCompanion companion = new MeetingConnectionEventCompanion(null);
    private MeetingConnectionEventData data;
    private MeetingConnectionEventListener callback;

    public CallEndNotifier(MeetingConnectionEventData data) {
        this.data = data;
    }

    /** @noinspection InvalidConstructorUsage*/
    public CallEndNotifier(MeetingConnectionEventData data, int _mask, DefaultConstructorMarker constructor) {
        // Mask bit 1 forces data to null; subscribe uses mask 1 to build a receiving instance with
        // no payload.
        this((_mask & 1) != 0 ? null : data);
    }

    public static final class MeetingConnectionEventCompanion {
        private MeetingConnectionEventCompanion(){}

        public MeetingConnectionEventCompanion(DefaultConstructorMarker constructor) {
            this();
        }

        public final EventCenter<CallEndNotifier> subscribe(LifecycleOwner context, final MeetingConnectionEventListener callback) {
            Intrinsics.checkNotNullParameter(callback, "callback");
            // setCallback returns the same instance, so the listener is attached before the
            // instance reaches setFilterEvent.
            return EventCenter.companion.create(context).setFilterEvent(new CallEndNotifier(null, 1, null).setCallback(callback));
        }

        /** @noinspection ConstantConditions*/
        public final void post(String meetingId, List<String> uids, MeetingContext context) {
            Intrinsics.checkNotNullParameter(meetingId, "meetingId");
            Intrinsics.checkNotNullParameter(uids, "uids");
            Intrinsics.checkNotNullParameter(context, "context");
            CallEndNotifier event = new CallEndNotifier(new MeetingConnectionEventData(meetingId, uids));
            context.getEventBus().post(event);
        }
    }

    public static final class MeetingConnectionEventData {
        private String meetingId;
        private List<String> uids;

        public MeetingConnectionEventData(String meetingId, List<String> uids) {
            Intrinsics.checkNotNullParameter(meetingId, "meetingId");
            Intrinsics.checkNotNullParameter(uids, "uids");
            this.meetingId = meetingId;
            // The list reference is stored as passed, so later changes the caller makes to it show
            // through getUids, equals and hashCode.
            this.uids = uids;
        }

        public final String getMeetingId() {
            return meetingId;
        }

        public final List<String> getUids() {
            return uids;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof MeetingConnectionEventData)) {
                return false;
            } else {
                MeetingConnectionEventData that = (MeetingConnectionEventData) other;
                // Two payloads are equal only when both the meeting id and the user id list are
                // equal, the list compared with its own equals.
                if (!Intrinsics.areEqual(meetingId, that.meetingId)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(uids, that.uids);
                }
            }
        }

        @Override
        public int hashCode() {
            // Combines the two hashes with multiplier 31; a meeting id hashing to 2 and a list
            // hashing to 5 give 2 * 31 + 5 = 67. The constructor's checks keep both fields
            // non-null, so no null branch is needed here.
            return meetingId.hashCode() * 31 + uids.hashCode();
        }

        @Override
        public String toString() {
            return "EventData(meetingId=" + meetingId + ", uids=" + uids + ")";
        }
    }

    public interface MeetingConnectionEventListener {
        void onReceive(MeetingConnectionEventData args);
    }

    public final CallEndNotifier setCallback(MeetingConnectionEventListener callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void accept(Object data) {
        // The argument has to be a MeetingConnectionEventData or the cast throws
        // ClassCastException; the stored value is what getData returns afterwards.
        this.data = (MeetingConnectionEventData) data;
        MeetingConnectionEventListener callback = this.callback;
        if (callback != null) callback.onReceive(this.data);
    }

    @Override
    public Object getData() { return this.data; }
    @Override
    public int getEventType() {
        // Every CallEndNotifier reports the same value, taken from the hash of the simple class
        // name, so renaming the class changes it.
        return CallEndNotifier.class.getSimpleName().hashCode();
    }
}
