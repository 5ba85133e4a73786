/*
 * Holds one address entry as an id and value pair read from the JSON keys id and val. Equality and
 * hashing use both fields, so two entries with the same id and value compare equal and hash alike.
 */
package app.api;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AddressDtoResponse {

    @SerializedName("id")
    private String addressId;

    @SerializedName("val")
    private String value;

    public AddressDtoResponse(String addressId, String value) {
        this.addressId = addressId;
        this.value = value;
    }

    /**
     * Each set bit in mask replaces the matching argument with null: bit 1 replaces the id and bit
     * 2 replaces the value. The marker argument is not read.
     */
    public AddressDtoResponse(String addressId, String value, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : addressId, (mask & 2) != 0 ? null : value);
    }

    public AddressDtoResponse() {
        // Mask 3 sets both bits, so both fields start null; Gson can then fill in whichever keys
        // are present in the JSON.
        this(null, null, 3, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddressDtoResponse)) {
            return false;
        }
        AddressDtoResponse addressDtoResponse = (AddressDtoResponse) obj;
        if (!Intrinsics.areEqual(this.addressId, addressDtoResponse.addressId)) {
            return false;
        }
        return Intrinsics.areEqual(this.value, addressDtoResponse.value);
    }

    @Override
    public int hashCode() {
        String addressId = this.addressId;
        // The hash is 31 times the id hash plus the value hash, with null counted as 0, so an
        // all-null instance hashes to 0.
        int result = (addressId == null ? 0 : addressId.hashCode()) * 31;
        String value = this.value;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints value under the label valX rather than under its JSON key val.
        return "AddressDtoResponse(id=" + this.addressId + ", valX=" + this.value + ")";
    }
}
