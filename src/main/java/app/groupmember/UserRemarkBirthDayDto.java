/*
 * Holds a birthday split into day, month and year, with an id, mapped to the JSON keys "d", "id",
 * "m" and "y" by Gson and sent between Android components as a Parcelable. Every date part is a
 * nullable Integer, so writeToParcel writes a presence flag before each one. The CREATOR reads the
 * parcel back in exactly the written order: day, id, month, year.
 */
package app.groupmember;

public final class UserRemarkBirthDayDto implements android.os.Parcelable {

    @com.google.gson.annotations.SerializedName("d")
    private java.lang.Integer day;
    @com.google.gson.annotations.SerializedName("id")
    private java.lang.String id;
    @com.google.gson.annotations.SerializedName("m")
    private java.lang.Integer month;
    @com.google.gson.annotations.SerializedName("y")
    private java.lang.Integer year;
    public static final android.os.Parcelable.Creator<app.groupmember.UserRemarkBirthDayDto> CREATOR = new app.groupmember.UserRemarkBirthDayDto.BirthDayParcelCreator();


    /**
     * Arguments are stored in the fields of the same name, in the order day, id, month, year; the
     * parcel reader depends on this order.
     */
    public UserRemarkBirthDayDto(java.lang.Integer day, java.lang.String id, java.lang.Integer month, java.lang.Integer year) {
        this.day = day;
        this.id = id;
        this.month = month;
        this.year = year;
    }

    public final java.lang.Integer getDay() {
        return this.day;
    }

    public java.lang.String getId() {
        return this.id;
    }

    public int describeContents() {
        return 0;
    }

    public java.lang.Integer getMonth() {
        return this.month;
    }

    public java.lang.Integer getYear() {
        return this.year;
    }

    public final void setDay(java.lang.Integer p0) {
        this.day = p0;
    }

    /**
     * Folds the four fields with the 31 multiplier, null counting as 0. For example, day 1 with
     * everything else null gives 1, then 31, then 961, then 29791.
     */
    public int hashCode() {
        int result = 0;
        result = ((result) * (31)) + (this.day == null ? 0 : this.day.hashCode());
        result = ((result) * (31)) + (this.id == null ? 0 : this.id.hashCode());
        result = ((result) * (31)) + (this.month == null ? 0 : this.month.hashCode());
        result = ((result) * (31)) + (this.year == null ? 0 : this.year.hashCode());
        return result;
    }

    /**
     * Two objects are equal only when all four fields match, with null equal only to null.
     */
    public boolean equals(java.lang.Object other) {
        if (other instanceof app.groupmember.UserRemarkBirthDayDto) {
            if (java.util.Objects.equals(this.day, ((app.groupmember.UserRemarkBirthDayDto) other).day)) {
                if (java.util.Objects.equals(this.id, ((app.groupmember.UserRemarkBirthDayDto) other).id)) {
                    if (java.util.Objects.equals(this.month, ((app.groupmember.UserRemarkBirthDayDto) other).month)) {
                        if (java.util.Objects.equals(this.year, ((app.groupmember.UserRemarkBirthDayDto) other).year)) return true;
                    }
                }
            }
        }
        return false;
    }

    public final void setId(java.lang.String p0) {
        this.id = p0;
    }

    public final void setMonth(java.lang.Integer p0) {
        this.month = p0;
    }

    public final void setYear(java.lang.Integer p0) {
        this.year = p0;
    }

    public java.lang.String toString() {
        return (((((((("UserRemarkBirthDayDto(d=" + this.day) + ", id=") + this.id) + ", m=") + this.month) + ", y=") + this.year) + ')');
    }

    public void writeToParcel(android.os.Parcel out, int n) {
        // each nullable Integer is preceded by a 0/1 presence flag
        java.lang.Integer dc = this.day;
        if (dc == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.day);
        }
        // id sits between the day and month entries, so the reader must take it after the day flag
        // and value and before the month flag.
        out.writeString(this.id);

        java.lang.Integer mc = this.month;
        if (mc == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.month);
        }
        java.lang.Integer yc = this.year;
        if (yc == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.year);
        }
    }

    public static final class BirthDayParcelCreator implements android.os.Parcelable.Creator<app.groupmember.UserRemarkBirthDayDto> {

        public app.groupmember.UserRemarkBirthDayDto createFromParcel(
                android.os.Parcel parcel) {
            // Reads the day flag; a day value follows only when the flag is non-zero.
            int n = parcel.readInt();
            java.lang.Integer day;
            if (n == 0) {
                day = null;
            } else {
                day = parcel.readInt();
            }

            java.lang.String id = parcel.readString();
            // Java evaluates the condition before either branch, so the flag is read first and the
            // value only when the flag is non-zero. For month 5 the parcel holds 1 then 5.
            java.lang.Integer month = parcel.readInt() == 0 ? null : parcel.readInt();

            // The year flag and value are read last, inside the argument list and after month,
            // matching the write order. For day null, id "a", month 5 and year null, the parcel
            // holds 0, "a", 1, 5, 0, which reads back into the same fields.
            return new app.groupmember.UserRemarkBirthDayDto(day,
                    id,
                    month,
                    parcel.readInt() == 0 ?null:parcel.readInt());
        }

        public app.groupmember.UserRemarkBirthDayDto[] newArray(int size) {
            return new app.groupmember.UserRemarkBirthDayDto[size];
        }
    }
    /**
     * All four fields start as null.
     */
    public UserRemarkBirthDayDto() {
        this(null, null, null, null);
    }


}
