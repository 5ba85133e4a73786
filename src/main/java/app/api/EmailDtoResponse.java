/*
 * Represents an email entry as an id and value from the JSON keys id and val, with equality and
 * hashing over both.
 */
package app.api;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EmailDtoResponse {

    @SerializedName("id")
    private String emailId;

    @SerializedName("val")
    private String value;

    public EmailDtoResponse(String emailId, String value) {
        this.emailId = emailId;
        this.value = value;
    }

    /**
     * Bit 1 of mask nulls emailId and bit 2 nulls value; other bits are ignored and the marker is
     * not read.
     */
    public EmailDtoResponse(String emailId, String value, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : emailId, (mask & 2) != 0 ? null : value);
    }

    public EmailDtoResponse() {
        // With mask 3, both fields start null until JSON mapping fills them.
        this(null, null, 3, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmailDtoResponse)) {
            return false;
        }
        EmailDtoResponse emailDtoResponse = (EmailDtoResponse) obj;
        if (!Intrinsics.areEqual(this.emailId, emailDtoResponse.emailId)) {
            return false;
        }
        return Intrinsics.areEqual(this.value, emailDtoResponse.value);
    }

    @Override
    public int hashCode() {
        String emailId = this.emailId;
        // The hash is 31 * h(emailId) + h(value), with nulls as 0. For example, a null id and
        // value "a" give 97.
        int result = (emailId == null ? 0 : emailId.hashCode()) * 31;
        String value = this.value;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The value is printed as valX.
        return "EmailDtoResponse(id=" + this.emailId + ", valX=" + this.value + ")";
    }
}
