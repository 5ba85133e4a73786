/*
 * Holds a birthday split into day, month and year integers plus a user id, read from the short
 * JSON keys d, m, y and id. Any part may be null because nothing here fills or checks them, and
 * equality compares all four fields.
 */
package app.api;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BirthDayDtoResponse {

    @SerializedName("d")
    private Integer day;

    @SerializedName("id")
    private String userId;

    @SerializedName("m")
    private Integer month;

    @SerializedName("y")
    private Integer year;

    public BirthDayDtoResponse(Integer day, String userId, Integer month, Integer year) {
        this.day = day;
        this.userId = userId;
        this.month = month;
        this.year = year;
    }

    /**
     * Bits 1, 2, 4 and 8 of mask null out day, userId, month and year respectively. The marker
     * argument is unused.
     */
    public BirthDayDtoResponse(Integer day, String userId, Integer month, Integer year, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : day, (mask & 2) != 0 ? null : userId, (mask & 4) != 0 ? null : month, (mask & 8) != 0 ? null : year);
    }

    public BirthDayDtoResponse() {
        // Mask 15 has all four bits set, so every field starts null.
        this(null, null, null, null, 15, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BirthDayDtoResponse)) {
            return false;
        }
        BirthDayDtoResponse birthDayDtoResponse = (BirthDayDtoResponse) obj;
        if (!Intrinsics.areEqual(this.day, birthDayDtoResponse.day)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userId, birthDayDtoResponse.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.month, birthDayDtoResponse.month)) {
            return false;
        }
        return Intrinsics.areEqual(this.year, birthDayDtoResponse.year);
    }

    @Override
    public int hashCode() {
        Integer day = this.day;
        int afterDay = (day == null ? 0 : day.hashCode()) * 31;
        String userId = this.userId;
        // The hash folds the fields in declaration order as ((h(day)*31 + h(userId))*31 +
        // h(month))*31 + h(year), with null counted as 0. For day 1 and every other field null,
        // this gives 31, then 961, then 29791.
        int afterUserId = (afterDay + (userId == null ? 0 : userId.hashCode())) * 31;
        Integer month = this.month;
        int afterMonth = (afterUserId + (month == null ? 0 : month.hashCode())) * 31;
        Integer year = this.year;
        return afterMonth + (year != null ? year.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The labels are the JSON key names.
        return "BirthDayDtoResponse(d=" + this.day + ", id=" + this.userId + ", m=" + this.month + ", y=" + this.year + ")";
    }
}
