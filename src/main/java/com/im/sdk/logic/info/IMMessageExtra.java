/*
 * Holds a message's extra fields and carries them between Android components as a Parcelable. Gson
 * reads three of the fields under short JSON keys and the rest under their field names.
 * writeToParcel and Creator.createFromParcel walk the fields in one fixed order, and each nullable
 * number is preceded by a 0 or 1 presence flag, so the two methods must always change together.
 * The no-argument constructor goes through the mask constructor, so a new object starts with every
 * field empty.
 */
package com.im.sdk.logic.info;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public final class IMMessageExtra implements Parcelable {
    public static final Parcelable.Creator<IMMessageExtra> CREATOR = new Creator();

    private List<String> mids;

    private int act;

    private String op;

    private List<String> ids;
    @SerializedName(value = "f")
    private Integer from;

    /**
     * Nullable; a null duration is parcelled as a single 0 flag with no long after it.
     */
    private Long burnDuration;
    @SerializedName(value = "ep_stat")
    private Integer epStatus;
    @SerializedName(value = "ep_mid")
    private String epMid;

    public IMMessageExtra(
            List<String> mids,
            int act,
            String op,
            List<String> ids,
            Integer from,
            Long burnDuration,
            Integer epStatus,
            String epMid) {
        this.mids = mids;
        this.act = act;
        this.op = op;
        this.ids = ids;
        this.from = from;
        this.burnDuration = burnDuration;
        this.epStatus = epStatus;
        this.epMid = epMid;
    }

    /**
     * Each set bit of mask replaces one argument with its default, in parameter order: 1 mids, 2
     * act (becomes 0), 4 op, 8 ids, 16 from, 32 burnDuration, 64 epStatus, 128 epMid, and every
     * default except act's is null. For example, mask 6 keeps mids but resets act to 0 and op to
     * null. The marker is never read.
     */
    public IMMessageExtra(
            List mids,
            int act,
            String op,
            List ids,
            Integer from,
            Long burnDuration,
            Integer epStatus,
            String epMid,
            int mask,
            DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : mids, (mask & 2) != 0 ? 0 : act, (mask & 4) != 0 ? null : op,
                (mask & 8) != 0 ? null : ids, (mask & 16) != 0 ? null : from, (mask & 32) != 0 ? null : burnDuration,
                (mask & 64) != 0 ? null : epStatus, (mask & 128) != 0 ? null : epMid);
    }

    public IMMessageExtra() {
        // 255 sets all eight mask bits, so every argument here is ignored and the object starts
        // with act 0 and all other fields null.
        this(null, 0, null, null, null, null, null, null, 255, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final int getAct() {
        return act;
    }

    public final Long getBurnDuration() {
        return burnDuration;
    }

    public final String getEpMid() {
        return epMid;
    }

    public final Integer getEpStatus() {
        return epStatus;
    }

    public final Integer getFrom() {
        return from;
    }

    public final List<String> getIds() {
        return ids;
    }

    public final List<String> getMids() {
        return mids;
    }

    public final String getOp() {
        return op;
    }

    public final void setAct(int act) {
        this.act = act;
    }

    public final void setBurnDuration(Long burnDuration) {
        this.burnDuration = burnDuration;
    }

    public final void setEpMid(String epMid) {
        this.epMid = epMid;
    }

    public final void setEpStatus(Integer epStatus) {
        this.epStatus = epStatus;
    }

    public final void setFrom(Integer from) {
        this.from = from;
    }

    public final void setIds(List<String> ids) {
        this.ids = ids;
    }

    public final void setMids(List<String> mids) {
        this.mids = mids;
    }

    public final void setOp(String op) {
        this.op = op;
    }

    /**
     * The write order here is the parcel format: mids, act, op, ids, then from, burnDuration and
     * epStatus each as a flag int plus the value only when the flag is 1, then epMid.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeStringList(mids);
        out.writeInt(act);
        out.writeString(op);
        out.writeStringList(ids);
        // A null number writes only 0, while a value writes 1 and then the number, so from = 7
        // takes two ints: 1, then 7.
        if (from == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(from.intValue());
        }
        if (burnDuration == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(burnDuration.longValue());
        }
        if (epStatus == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(epStatus.intValue());
        }
        out.writeString(epMid);
    }

    public static final class Creator implements Parcelable.Creator<IMMessageExtra> {
        @Override
        public final IMMessageExtra createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            // Java evaluates arguments left to right, so the reads happen in the order
            // writeToParcel wrote them, and each flag read decides whether the next int or long
            // belongs to that field.
            return new IMMessageExtra(in.createStringArrayList(), in.readInt(), in.readString(),
                    in.createStringArrayList(), in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null,
                    in.readInt() != 0 ? Long.valueOf(in.readLong()) : null,
                    in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null, in.readString());
        }

        @Override
        public final IMMessageExtra[] newArray(int size) {
            return new IMMessageExtra[size];
        }
    }
}
