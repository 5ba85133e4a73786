/*
 * Pairs a phone entry's id with its value, read from the JSON keys id and val. Equality requires
 * both fields to match, with null matching null.
 */
package app.api;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PhoneDtoResponse {

    @SerializedName("id")
    private String phoneId;

    @SerializedName("val")
    private String value;

    public PhoneDtoResponse(String phoneId, String value) {
        this.phoneId = phoneId;
        this.value = value;
    }

    public PhoneDtoResponse(String phoneId, String value, int mask, DefaultConstructorMarker marker) {
        // Mask bit 1 replaces phoneId with null, and bit 2 replaces value with null.
        this((mask & 1) != 0 ? null : phoneId, (mask & 2) != 0 ? null : value);
    }

    public PhoneDtoResponse() {
        // The no-arg form yields an instance with both fields null.
        this(null, null, 3, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PhoneDtoResponse)) {
            return false;
        }
        PhoneDtoResponse phoneDtoResponse = (PhoneDtoResponse) obj;
        if (!Intrinsics.areEqual(this.phoneId, phoneDtoResponse.phoneId)) {
            return false;
        }
        return Intrinsics.areEqual(this.value, phoneDtoResponse.value);
    }

    @Override
    public int hashCode() {
        String phoneId = this.phoneId;
        // The result is 31 * h(phoneId) + h(value), with 0 for null. For example, phoneId "a" with
        // a null value gives 97 * 31 = 3007.
        int result = (phoneId == null ? 0 : phoneId.hashCode()) * 31;
        String value = this.value;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The value is shown under the label valX.
        return "PhoneDtoResponse(id=" + this.phoneId + ", valX=" + this.value + ")";
    }
}
