/*
 * Carries a media play path as an event message. accept casts the incoming object to PlayData,
 * stores it as the current data and notifies the optional listener, and getData returns that last
 * value. PlayData is Parcelable: it writes its single string and reads it back, so it can be
 * passed between Android components. Its no-argument constructor yields an empty path rather than
 * null. Every instance reports the same event type, the hash of the simple class name.
 */
package chat2;

import android.os.Parcel;
import android.os.Parcelable;

import app.event.EventMessage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PlayPathEvent implements EventMessage {
    public static final Factory Companion = new Factory(null);

    private PlayData data;

    private Listener listener;

    public PlayPathEvent(PlayData data) {
        this.data = data;
    }

    // Default-arguments constructor: bit 1 of mask leaves data null.
    public PlayPathEvent(PlayData data, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : data);
    }

    @Override
    public void accept(Object data) {
        // Any other type throws ClassCastException before data changes; null is stored and
        // forwarded to the listener unchanged.
        PlayData eventData = (PlayData) data;
        this.data = eventData;
        if (listener != null) {
            listener.onEvent(eventData);
        }
    }

    public final PlayPathEvent setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public int getEventType() {
        // Depends only on the class's simple name, so every PlayPathEvent reports this same value.
        return PlayPathEvent.class.getSimpleName().hashCode();
    }

    public static final class PlayData implements Parcelable {
        /**
         * Android finds this field by its exact name when unparcelling, so it must stay public,
         * static and named CREATOR.
         */
        public static final Creator<PlayData> CREATOR = new PlayDataCreator();

        private String playPath;

        public PlayData(String playPath) {
            this.playPath = playPath;
        }

        // Default-arguments constructor: bit 1 of mask uses an empty path.
        public PlayData(String playPath, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? "" : playPath);
        }

        public PlayData() {
            // Mask 1 selects the default, so the null argument is discarded and playPath becomes
            // the empty string.
            this(null, 1, null);
        }

        public final String getPlayPath() {
            return playPath;
        }

        @Override
        public int describeContents() {
            // Zero declares that the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PlayData)) {
                return false;
            }

            PlayData that = (PlayData) o;
            // Equality depends only on playPath, and two null paths count as equal.
            if (!Intrinsics.areEqual(playPath, that.playPath)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return playPath == null ? 0 : playPath.hashCode();
        }

        @Override
        public String toString() {
            return "EventData(playPath=" + playPath + ')';
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // createFromParcel reads back exactly this one string, so any field written here must
            // also be read there, in the same order.
            out.writeString(playPath);
        }

        public static final class PlayDataCreator implements Creator<PlayData> {
            @Override
            public final PlayData createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new PlayData(parcel.readString());
            }

            @Override
            public final PlayData[] newArray(int size) {
                // Parcel uses this to size typed arrays; every element starts as null.
                return new PlayData[size];
            }
        }
    }

    public interface Listener {
        void onEvent(PlayData data);
    }

    public final static class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
