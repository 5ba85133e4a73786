/*
 * Holds the integer error code from the err_code key of a JSON response. Equality, hashing and
 * text all depend on that one code.
 */
package app.meeting.api;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CommonData {
    @com.google.gson.annotations.SerializedName("err_code")
    private Integer errorCode;

    public CommonData(Integer errorCode) {
        this.errorCode = errorCode;
    }

    // Kotlin default-argument constructor; the error code defaults to 0
    public CommonData(Integer num, int i, DefaultConstructorMarker marker) {
        this((i & 1) != 0 ? Integer.valueOf(0) : num);
    }

    public CommonData() {
        // The mask 1 selects the default, so a no-argument instance holds 0, not null. Gson uses a
        // no-argument constructor when one exists, so a response without err_code also leaves 0.
        this(null, 1, null);
    }

    public final Integer getErrorCode() {
        return this.errorCode;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CommonData)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorCode, ((CommonData) other).errorCode)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Integer num = this.errorCode;
        // A null code hashes to 0, the same as a code of 0, and the two objects still compare
        // unequal.
        return num == null ? 0 : num.hashCode();
    }

    @Override
    public String toString() {
        return "CommonData(errorCode=" + this.errorCode + ")";
    }
}
