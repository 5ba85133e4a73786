/*
 * Holds an id and a value string for a school remark, mapped to the JSON keys "id" and "val" by
 * Gson and carried as a Parcelable. The parcel writer and the CREATOR use the same order, id then
 * val, so a round trip puts each string back in its field.
 */
package app.groupmember;

public final class UserRemarkSchoolDto implements android.os.Parcelable {

    @com.google.gson.annotations.SerializedName("id")
    private java.lang.String id;
    @com.google.gson.annotations.SerializedName("val")
    private java.lang.String val;
    public static final android.os.Parcelable.Creator<app.groupmember.UserRemarkSchoolDto> CREATOR = new app.groupmember.UserRemarkSchoolDto.SchoolParcelCreator();
    /**
     * The first argument becomes id and the second val, not as the parameter names read;
     * createFromParcel relies on that by passing id first.
     */
    public UserRemarkSchoolDto(java.lang.String val, java.lang.String id) {
        this.id = val;
        this.val = id;
    }

    public java.lang.String getId() {
        return this.id;
    }

    public java.lang.String getVal() {
        return this.val;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(java.lang.Object other) {
        if (other instanceof app.groupmember.UserRemarkSchoolDto) {
            if (java.util.Objects.equals(this.id, ((app.groupmember.UserRemarkSchoolDto) other).id)) {
                if (java.util.Objects.equals(this.val, ((app.groupmember.UserRemarkSchoolDto) other).val))
                    return true;
            }
        }
        return false;
    }

    public void setId(java.lang.String p0) {
        this.id = p0;
    }

    public void setVal(java.lang.String p0) {
        this.val = p0;
    }

    /**
     * Folds id then val with the 31 multiplier, treating null as 0. For example, id "a" (97) and
     * val null give 3007.
     */
    public int hashCode() {
        int result = 0;
        result = ((result) * (31)) + (this.id == null ? 0 : this.id.hashCode());
        result = ((result) * (31)) + (this.val == null ? 0 : this.val.hashCode());
        return result;
    }

    public java.lang.String toString() {
        return (((("UserRemarkSchoolDto(id=" + this.id) + ", valX=") + this.val) + ')');
    }

    /**
     * id then val; keep in step with createFromParcel.
     */
    public void writeToParcel(android.os.Parcel out, int n) {
        out.writeString(this.id);
        out.writeString(this.val);
    }

    public static final class SchoolParcelCreator implements android.os.Parcelable.Creator<app.groupmember.UserRemarkSchoolDto> {

        public app.groupmember.UserRemarkSchoolDto createFromParcel(
                android.os.Parcel parcel) {

            java.lang.String id;
            java.lang.String val;
            id = parcel.readString();
            val = parcel.readString();

            return new app.groupmember.UserRemarkSchoolDto(id, val);
        }

        public app.groupmember.UserRemarkSchoolDto[] newArray(int size) {
            return new app.groupmember.UserRemarkSchoolDto[size];
        }
    }
    /**
     * Both fields start as null.
     */
    public UserRemarkSchoolDto() {
        this(null, null);
    }

}
