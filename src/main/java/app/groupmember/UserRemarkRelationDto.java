/*
 * Holds an id, a uid and a value string for a relation remark, mapped to the JSON keys "id", "uid"
 * and "val" by Gson and passed as a Parcelable. The parcel is written and read in the order id,
 * uid, val, and the constructor's positional order matches it, so a round trip restores each field
 * in place.
 */
package app.groupmember;

public final class UserRemarkRelationDto implements android.os.Parcelable {

    @com.google.gson.annotations.SerializedName("id")
    private java.lang.String id;
    @com.google.gson.annotations.SerializedName("uid")
    private java.lang.String uid;
    @com.google.gson.annotations.SerializedName("val")
    private java.lang.String val;
    public static final android.os.Parcelable.Creator<app.groupmember.UserRemarkRelationDto> CREATOR = new app.groupmember.UserRemarkRelationDto.RelationParcelCreator();

    /**
     * Arguments are stored by position, not by name: the first goes to id, the second to uid and
     * the third to val. createFromParcel passes id, uid, val in that order, so it fills the right
     * fields.
     */
    public UserRemarkRelationDto(java.lang.String val, java.lang.String id, java.lang.String uid) {
        this.id = val;
        this.uid = id;
        this.val = uid;
    }

    public java.lang.String getId() {
        return this.id;
    }

    public java.lang.String getUid() {
        return this.uid;
    }

    public java.lang.String getVal() {
        return this.val;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Equal only when id, uid and val all match, with null equal only to null.
     */
    public boolean equals(java.lang.Object other) {
        if (other instanceof app.groupmember.UserRemarkRelationDto) {
            if (java.util.Objects.equals(this.id, ((app.groupmember.UserRemarkRelationDto) other).id)) {
                if (java.util.Objects.equals(this.uid, ((app.groupmember.UserRemarkRelationDto) other).uid)) {
                    if (java.util.Objects.equals(this.val, ((app.groupmember.UserRemarkRelationDto) other).val)) return true;
                }
            }
        }
        return false;
    }

    public void setId(java.lang.String p0) {
        this.id = p0;
    }

    public void setUid(java.lang.String p0) {
        this.uid = p0;
    }

    public void setVal(java.lang.String p0) {
        this.val = p0;
    }

    /**
     * Folds id, uid, val with the 31 multiplier, null as 0. For example, id "a" (97) with the rest
     * null gives 97, then 3007, then 93217.
     */
    public int hashCode() {
        int result = 0;
        result = ((result) * (31)) + (this.id == null ? 0 : this.id.hashCode());
        result = ((result) * (31)) + (this.uid == null ? 0 : this.uid.hashCode());
        result = ((result) * (31)) + (this.val == null ? 0 : this.val.hashCode());
        return result;
    }

    public java.lang.String toString() {
        return (((((("UserRemarkRelationDto(id=" + this.id) + ", uid=") + this.uid) + ", valX=") + this.val) + ')');
    }

    /**
     * The write order id, uid, val must match the read order in createFromParcel; swapping any two
     * would put values in the wrong fields.
     */
    public void writeToParcel(android.os.Parcel out, int n) {
        out.writeString(this.id);
        out.writeString(this.uid);
        out.writeString(this.val);
    }

    public static final class RelationParcelCreator implements android.os.Parcelable.Creator<app.groupmember.UserRemarkRelationDto> {

        public app.groupmember.UserRemarkRelationDto createFromParcel(
                android.os.Parcel parcel) {

            java.lang.String id;
            java.lang.String uid;
            java.lang.String val;
            id = parcel.readString();
            uid = parcel.readString();
            val = parcel.readString();

            return new app.groupmember.UserRemarkRelationDto(id, uid, val);
        }

        public app.groupmember.UserRemarkRelationDto[] newArray(int size) {
            return new app.groupmember.UserRemarkRelationDto[size];
        }
    }
     /**
      * All three fields start as null.
      */
     public UserRemarkRelationDto() {
        this(null, null, null);
    }

}
