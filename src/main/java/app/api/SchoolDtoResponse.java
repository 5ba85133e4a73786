/*
 * Holds a school entry as an id and value from the JSON keys id and val. Because equals and
 * hashCode derive from both fields, instances act by content as map keys or set members.
 */
package app.api;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SchoolDtoResponse {

    @SerializedName("id")
    private String schoolId;

    @SerializedName("val")
    private String value;

    public SchoolDtoResponse(String schoolId, String value) {
        this.schoolId = schoolId;
        this.value = value;
    }

    public SchoolDtoResponse(String schoolId, String value, int mask, DefaultConstructorMarker marker) {
        // Mask bits 1 and 2 null out schoolId and value; other bits have no effect.
        this((mask & 1) != 0 ? null : schoolId, (mask & 2) != 0 ? null : value);
    }

    public SchoolDtoResponse() {
        // Both fields begin null, leaving Gson to set any keys that are present.
        this(null, null, 3, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SchoolDtoResponse)) {
            return false;
        }
        SchoolDtoResponse schoolDtoResponse = (SchoolDtoResponse) obj;
        if (!Intrinsics.areEqual(this.schoolId, schoolDtoResponse.schoolId)) {
            return false;
        }
        return Intrinsics.areEqual(this.value, schoolDtoResponse.value);
    }

    @Override
    public int hashCode() {
        String schoolId = this.schoolId;
        // The hash is 31 * h(schoolId) + h(value), with null as 0, so swapping the two fields
        // usually gives a different hash.
        int result = (schoolId == null ? 0 : schoolId.hashCode()) * 31;
        String value = this.value;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The value prints as valX.
        return "SchoolDtoResponse(id=" + this.schoolId + ", valX=" + this.value + ")";
    }
}
