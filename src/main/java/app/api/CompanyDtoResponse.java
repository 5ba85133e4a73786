/*
 * Carries a company entry as an id and value pair from the JSON keys id and val, compared and
 * hashed by both fields together.
 */
package app.api;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CompanyDtoResponse {

    @SerializedName("id")
    private String companyId;

    @SerializedName("val")
    private String value;

    public CompanyDtoResponse(String companyId, String value) {
        this.companyId = companyId;
        this.value = value;
    }

    /**
     * Mask bit 1 forces companyId to null and bit 2 forces value to null, whatever was passed in.
     */
    public CompanyDtoResponse(String companyId, String value, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : companyId, (mask & 2) != 0 ? null : value);
    }

    public CompanyDtoResponse() {
        // Passing mask 3 makes both fields null, so an instance built this way equals any other
        // all-null CompanyDtoResponse.
        this(null, null, 3, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompanyDtoResponse)) {
            return false;
        }
        CompanyDtoResponse companyDtoResponse = (CompanyDtoResponse) obj;
        if (!Intrinsics.areEqual(this.companyId, companyDtoResponse.companyId)) {
            return false;
        }
        return Intrinsics.areEqual(this.value, companyDtoResponse.value);
    }

    @Override
    public int hashCode() {
        String companyId = this.companyId;
        // Combines the fields as 31*h(companyId) + h(value), with null contributing 0, so swapping
        // id and value usually changes the hash.
        int result = (companyId == null ? 0 : companyId.hashCode()) * 31;
        String value = this.value;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The value appears under the label valX.
        return "CompanyDtoResponse(id=" + this.companyId + ", valX=" + this.value + ")";
    }
}
