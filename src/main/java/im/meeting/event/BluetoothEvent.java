/*
 * Carries a Bluetooth media route change through the meeting event bus and delivers it to a
 * listener. A sender calls companion.post with a MeetingContext and a MediaRouter.RouteInfo, which
 * wraps the route in BluetoothEventData and posts a new event on that context's bus. A receiver
 * calls companion.subscribe, which builds an instance with no data that holds the listener, and
 * registers it as the filter event of an EventCenter tied to the given LifecycleOwner. When data
 * arrives, accept stores it on that instance and forwards it to the listener.
 */
package im.meeting.event;

import android.media.MediaRouter;

import androidx.lifecycle.LifecycleOwner;

import app.event.EventMessage;

import com.im.common.db.event.EventCenter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import meeting.logic.MeetingContext;

/** @noinspection ALL*/
final public class BluetoothEvent implements EventMessage {
    final public static BluetoothEventCompanion companion = new BluetoothEventCompanion(null);

    private BluetoothEventData data;
    private BluetoothEventListener callback;

    public BluetoothEvent(BluetoothEventData data) {
        this.data = data;
    }

    /** @noinspection InvalidConstructorUsage*/
    public BluetoothEvent(BluetoothEventData data, int _mask, DefaultConstructorMarker constructor) {
        // Bit 1 of the mask replaces data with null, so subscribe's call with mask 1 yields an
        // event with no data until accept runs.
        this((_mask & 1) != 0 ? null : data);
    }

    public static final class BluetoothEventCompanion {
        private BluetoothEventCompanion(){}

        public BluetoothEventCompanion(DefaultConstructorMarker constructor) {
            this();
        }

        public final EventCenter<BluetoothEvent> subscribe(LifecycleOwner context, final BluetoothEventListener callback) {
            Intrinsics.checkNotNullParameter(callback, "callback");
            // setCallback returns the same instance, so the listener is attached before the
            // instance reaches setFilterEvent.
            return EventCenter.companion.create(context).setFilterEvent(new BluetoothEvent(null, 1, null).setCallback(callback));
        }

        /** @noinspection ConstantConditions*/
        public final void post(MeetingContext context, MediaRouter.RouteInfo routeInfo) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(routeInfo, "routeInfo");
            BluetoothEvent event = new BluetoothEvent(new BluetoothEventData(routeInfo));
            context.getEventBus().post(event);
        }
    }

    public static final class BluetoothEventData {
        private MediaRouter.RouteInfo routeInfo;

        public BluetoothEventData(MediaRouter.RouteInfo info) {
            Intrinsics.checkNotNullParameter(info, "routeInfo");
            routeInfo = info;
        }

        public final MediaRouter.RouteInfo getRouteInfo() {
            return routeInfo;
        }
    }

    /** @noinspection ALL*/
    public interface BluetoothEventListener {
        void onReceive(BluetoothEventData args);
    }

    public final BluetoothEvent setCallback(BluetoothEventListener callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void accept(Object data) {
        // The argument has to be a BluetoothEventData or the cast throws ClassCastException; a
        // null passes the cast and reaches the listener as null.
        this.data = (BluetoothEventData) data;
        BluetoothEventListener callback = this.callback;
        if (callback != null) callback.onReceive(this.data);
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public int getEventType() {
        // Derived from the simple class name, so every BluetoothEvent reports the same type value
        // and renaming the class changes it.
        return BluetoothEvent.class.getSimpleName().hashCode();
    }
}
