/*
 * Passes a scanned user's QR data, made up of uid, name and a type number, through the event
 * center. post(dto) wraps the dto in an EventData inside a new event and hands it to
 * EventCenter.companion.post. A receiving instance with a Listener set stores each payload from
 * onEvent and calls onData with it. The selected flag of ScanUserQrCodeDto plays no part in its
 * equals, hashCode or toString.
 */
package com.im.bbchat.event;

import com.im.common.db.event.EventCenter;

public final class ScanUserQrCodeEvent implements eventbus.ChatDelegate {
    public static final Companion Companion = new Companion(null);

    /**
     * Class-level shortcut to the Companion's post; a null dto is wrapped as it is.
     */
    public static void post(ScanUserQrCodeDto dto) { Companion.post(dto); }
    private EventData data;
    private Listener listener;

    public static final class ScanUserQrCodeDto {
        public static final Companion Companion = new Companion(null);
        // Local flag, not part of the serialized payload
        private boolean selected;
        /**
         * These Gson annotations fix the JSON keys as name, type and uid, so renaming the Java
         * fields does not change the serialized form.
         */
        @com.google.gson.annotations.SerializedName("name")
        private String name;
        @com.google.gson.annotations.SerializedName("type")
        private Integer type;
        @com.google.gson.annotations.SerializedName("uid")
        private String uid;

        /**
         * Arguments come in the order uid, name, type, which differs from the order the fields are
         * declared in.
         */
        public ScanUserQrCodeDto(String str, String str2, Integer num) {
            this.uid = str;
            this.name = str2;
            this.type = num;
        }

        public final String getName() {
            return this.name;
        }

        public final Integer getType() {
            return this.type;
        }

        public final String getUid() {
            return this.uid;
        }

        public final boolean isSelected() {
            return this.selected;
        }

        /**
         * Equal when uid, name and type all match, with null matching null. Selected is ignored,
         * so a selected copy and an unselected copy compare equal.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof ScanUserQrCodeDto) {
                ScanUserQrCodeDto scanUserQrCodeDto = (ScanUserQrCodeDto) obj;
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.uid, scanUserQrCodeDto.uid)) {
                    return false;
                }
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.name, scanUserQrCodeDto.name)) {
                    return false;
                }
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.type, scanUserQrCodeDto.type)) {
                    return false;
                }
                return true;
            }
            return false;
        }

        public final void setName(String str) {
            this.name = str;
        }

        public final void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int hashCode() {
            String str = this.uid;
            int i = 0;
            // Combines the fields as (h(uid) * 31 + h(name)) * 31 + h(type), using 0 for null.
            // Example: uid and name null with type 2 gives (0 * 31 + 0) * 31 + 2 = 2.
            int hashCode = (str == null ? 0 : str.hashCode()) * 31;
            String str2 = this.name;
            int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
            Integer num = this.type;
            if (num != null) {
                i = num.hashCode();
            }
            return hashCode2 + i;
        }

        public final void setType(Integer num) {
            this.type = num;
        }

        public String toString() {
            return "ScanUserQrCodeDto(uid=" + ((Object) this.uid) + ", name=" + ((Object) this.name) + ", type=" + this.type + ')';
        }

        /**
         * Mask 7 sets bits 1, 2 and 4, so every field takes its default: uid "", name "" and type
         * 2.
         */
        public ScanUserQrCodeDto() {
            this(null, null, null, 7, null);
        }

        public final void setUid(String str) {
            this.uid = str;
        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }
        }

        public ScanUserQrCodeDto(String str, String str2, Integer num, int i, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            // Each bit of i picks the default for one argument: 1 for uid (""), 2 for name ("")
            // and 4 for type (2). A clear bit keeps the passed value, even when that value is
            // null.
            this((i & 1) != 0 ? "" : str, (i & 2) != 0 ? "" : str2, (i & 4) != 0 ? Integer.valueOf(2) : num);
        }
    }

    public static final class EventData {
        private ScanUserQrCodeDto dto;

        public EventData(ScanUserQrCodeDto scanUserQrCodeDto) {
            this.dto = scanUserQrCodeDto;
        }

        public final ScanUserQrCodeDto getDto() {
            return this.dto;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof EventData) {
                // Compares the dtos with the dto's own equals, so the selected flag is ignored
                // here as well.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.dto, ((EventData) obj).dto)) {
                    return false;
                }
                return true;
            }
            return false;
        }

        public int hashCode() {
            ScanUserQrCodeDto scanUserQrCodeDto = this.dto;
            return scanUserQrCodeDto == null ? 0 : scanUserQrCodeDto.hashCode();
        }

        /**
         * Passes bit 1, leaving dto null.
         */
        public EventData() {
            this(null, 1, null);
        }

        public String toString() {
            return "EventData(dto=" + this.dto + ')';
        }

        public EventData(ScanUserQrCodeDto scanUserQrCodeDto, int i, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this((i & 1) != 0 ? null : scanUserQrCodeDto);
        }
    }

    public interface Listener {
        void onData(EventData eventData);
    }

    @Override
    public int getEventType() {
        // The type code is the hash of the simple class name, fixed for as long as the name stays
        // the same.
        return ScanUserQrCodeEvent.class.getSimpleName().hashCode();
    }

    public ScanUserQrCodeEvent(EventData eventData) {
        this.data = eventData;
    }

    /** With no data: the form listeners register with. */
    public ScanUserQrCodeEvent() {
        this(null);
    }

    @Override
    public Object getData() {
        return this.data;
    }

    public ScanUserQrCodeEvent(EventData eventData, int i, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : eventData);
    }

    @Override
    public void onEvent(Object obj) {
        // The cast throws ClassCastException for any other payload type; a null payload reaches
        // the listener as null.
        EventData eventData = (EventData) obj;
        // Stored before notifying, so getData returns this payload while the listener runs.
        this.data = eventData;
        Listener listener = this.listener;
        if (listener != null) {
            listener.onData(eventData);
        }
    }

    public final ScanUserQrCodeEvent setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void post(ScanUserQrCodeDto scanUserQrCodeDto) {
            // EventData keeps the dto reference it is given rather than a copy, so later changes
            // to that dto show through the posted payload.
            EventCenter.companion.post(new ScanUserQrCodeEvent(new EventData(scanUserQrCodeDto)));
        }
    }
}
