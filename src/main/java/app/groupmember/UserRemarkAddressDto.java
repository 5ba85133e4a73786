/*
 * Holds an id and a value string for a remark entry, mapped to the JSON keys "id" and "val" by
 * Gson and passed between Android components as a Parcelable. writeToParcel and the CREATOR's
 * createFromParcel must handle the fields in the same order, id then val, so that an object
 * survives a round trip unchanged.
 */
package app.groupmember;

public final class UserRemarkAddressDto implements android.os.Parcelable {
    @com.google.gson.annotations.SerializedName("id")
    private java.lang.String id;
    @com.google.gson.annotations.SerializedName("val")
    private java.lang.String val;
    public static final android.os.Parcelable.Creator<app.groupmember.UserRemarkAddressDto> CREATOR =
            new app.groupmember.UserRemarkAddressDto.AddressParcelCreator();


    /**
     * The first argument is stored in id and the second in val, whatever the parameter names say;
     * createFromParcel passes id first and val second to match.
     */
    public UserRemarkAddressDto(java.lang.String val, java.lang.String id) {
        this.id = val;
        this.val = id;
    }

    public int describeContents() {
        return 0;
    }

    public java.lang.String getId() {
        return this.id;
    }

    public java.lang.String getVal() {
        return this.val;
    }

    public boolean equals(java.lang.Object other) {
        if (other instanceof app.groupmember.UserRemarkAddressDto) {
            if (java.util.Objects.equals(this.id, ((app.groupmember.UserRemarkAddressDto) other).id)) {
                if (java.util.Objects.equals(this.val, ((app.groupmember.UserRemarkAddressDto) other).val)) return true;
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
     * Combines both fields with the usual 31 multiplier and treats null as 0. For example, id "a"
     * (hash 97) and val null give 97 * 31 + 0 = 3007.
     */
    public int hashCode() {
        int result = 0;
        result = ((result) * (31)) + (this.id == null ? 0 : this.id.hashCode());
        result = ((result) * (31)) + (this.val == null ? 0 : this.val.hashCode());
        return result;
    }

    public java.lang.String toString() {
        return (((("UserRemarkAddressDto(id=" + this.id) + ", valX=") + this.val) + ')');
    }

    /**
     * Writes id before val; createFromParcel reads them back in that order, so the two methods
     * must change together.
     */
    public void writeToParcel(android.os.Parcel out, int n) {
        out.writeString(this.id);
        out.writeString(this.val);
    }

   public static final class AddressParcelCreator implements android.os.Parcelable.Creator<app.groupmember.UserRemarkAddressDto> {

        public app.groupmember.UserRemarkAddressDto createFromParcel(
                android.os.Parcel parcel) {

            java.lang.String id;
            java.lang.String val;
            id = parcel.readString();
            val = parcel.readString();

            return new app.groupmember.UserRemarkAddressDto(id, val);
        }

        public app.groupmember.UserRemarkAddressDto[] newArray(
                int size) {
            return new app.groupmember.UserRemarkAddressDto[size];
        }
    }
    /**
     * Both fields start as null.
     */
    public UserRemarkAddressDto() {
        this(null, null);
    }

}
