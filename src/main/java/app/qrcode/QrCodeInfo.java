/*
 * Holds one QR code record (id, code text, expiry time and creation time), with value equality,
 * hashing and a toString over all four fields.
 */
package app.qrcode;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class QrCodeInfo {
    private String id;
    private String qrcode;
    private long expireTime;
    private long createTime;

    public QrCodeInfo() {
        // Mask 15 sets bits 1, 2, 4 and 8, so every field takes its default: empty strings and
        // zero times.
        this((String)null, (String)null, 0L, 0L, 15, (DefaultConstructorMarker)null);
    }

    public QrCodeInfo(String id, String qrcode, long expireTime, long createTime) {
        super();
        this.id = id;
        this.qrcode = qrcode;
        this.expireTime = expireTime;
        this.createTime = createTime;
    }

    // Default-arguments constructor: each set bit of mask selects the default for that parameter
    public QrCodeInfo(String id, String qrcode, long expireTime, long createTime, int mask, DefaultConstructorMarker marker) {
        // For example, mask 3 gives an empty id and qrcode but keeps both times as passed.
        this((mask & 1) != 0 ? "" : id,
                (mask & 2) != 0 ? "" : qrcode,
                (mask & 4) != 0 ? 0L : expireTime,
                (mask & 8) != 0 ? 0L : createTime);
    }

    public final long getExpireTime() {
        return this.expireTime;
    }

    public final String getQrcode() {
        return this.qrcode;
    }

    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public final void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    @Override
    public String toString() {
        return "QrCodeInfo(id=" + this.id + ", qrcode=" + this.qrcode + ", expireTime=" + this.expireTime + ", createTime=" + this.createTime + ")";
    }

    @Override
    public int hashCode() {
        // Uses the standard 31-multiplier combination of all four fields; id and qrcode are
        // dereferenced directly, so both must be non-null when hashing, though the setters and the
        // four-argument constructor accept null.
        return (((this.id.hashCode() * 31 + this.qrcode.hashCode()) * 31 + Long.hashCode(this.expireTime)) * 31 + Long.hashCode(this.createTime));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof QrCodeInfo)) {
            return false;
        } else {
            QrCodeInfo that = (QrCodeInfo) other;
            // Intrinsics.areEqual treats two nulls as equal, so null fields compare without
            // throwing, unlike in hashCode.
            if (!Intrinsics.areEqual(this.id, that.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.qrcode, that.qrcode)) {
                return false;
            } else if (this.expireTime != that.expireTime) {
                return false;
            } else {
                // Equal objects agree on all four fields, the same fields hashCode combines.
                return this.createTime == that.createTime;
            }
        }
    }
}
