/*
 * Holds an id and a value string for an email remark, mapped to the JSON keys "id" and "val" by
 * Gson and sent as a Parcelable between Android components. The parcel writer and the CREATOR
 * agree on the order id then val, which keeps a round trip lossless.
 */
package app.groupmember;

public final class UserRemarkEmailDto implements android.os.Parcelable {

    @com.google.gson.annotations.SerializedName("id")
    private java.lang.String id;
    @com.google.gson.annotations.SerializedName("val")
    private java.lang.String val;
    public static final android.os.Parcelable.Creator<app.groupmember.UserRemarkEmailDto> CREATOR = new app.groupmember.UserRemarkEmailDto.EmailParcelCreator();
    /**
     * Stores the first argument in id and the second in val, despite the parameter names;
     * createFromParcel calls it with id first to match.
     */
    public UserRemarkEmailDto(java.lang.String val, java.lang.String id) {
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
        if (other instanceof app.groupmember.UserRemarkEmailDto) {
            if (java.util.Objects.equals(this.id, ((app.groupmember.UserRemarkEmailDto) other).id)) {
                if (java.util.Objects.equals(this.val, ((app.groupmember.UserRemarkEmailDto) other).val))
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
     * Folds id then val with the 31 multiplier, null as 0. For example, id "a" (97) and val null
     * yield 3007.
     */
    public int hashCode() {
        int result = 0;
        result = ((result) * (31)) + (this.id == null ? 0 : this.id.hashCode());
        result = ((result) * (31)) + (this.val == null ? 0 : this.val.hashCode());
        return result;
    }

    public java.lang.String toString() {
        return (((("UserRemarkEmailDto(id=" + this.id) + ", valX=") + this.val) + ')');
    }

    /**
     * The order id then val here must mirror the reads in createFromParcel.
     */
    public void writeToParcel(android.os.Parcel out, int n) {
        out.writeString(this.id);
        out.writeString(this.val);
    }

    public static final class EmailParcelCreator implements android.os.Parcelable.Creator<app.groupmember.UserRemarkEmailDto> {

        public app.groupmember.UserRemarkEmailDto createFromParcel(
                android.os.Parcel parcel) {

            java.lang.String id;
            java.lang.String val;
            id = parcel.readString();
            val = parcel.readString();

            return new app.groupmember.UserRemarkEmailDto(id, val);
        }

        public app.groupmember.UserRemarkEmailDto[] newArray(int size) {
            return new app.groupmember.UserRemarkEmailDto[size];
        }
    }
    /**
     * Both fields start as null.
     */
    public UserRemarkEmailDto() {
        this(null, null);
    }

}
