/*
 * Describes a media item by bucket, file type, size and a text field. It is read from JSON through
 * Gson, which accepts alternate key names for fileType and text, and it is passed between Android
 * components as a Parcelable. The no-argument constructor fills in empty-string and zero defaults,
 * and the setters change fields afterwards. writeToParcel and MediaInfoCreator share one field
 * order, with a presence marker before each nullable Integer. extraInfo is not parcelled, compared
 * or hashed, so a Parcel round trip resets it to "".
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MediaInfo implements Parcelable {
    public static final Parcelable.Creator<MediaInfo> CREATOR = new MediaInfoCreator();
    @SerializedName("bucketId")
    private String bucketId;
    /**
     * Gson reads either "file_type" or "fileType" and writes "file_type".
     */
    @SerializedName(alternate = {"fileType"}, value = "file_type")
    private String fileType;
    @SerializedName("height")
    private Integer height;
    /**
     * Gson reads either "text" or "objectId" and writes "text".
     */
    @SerializedName(alternate = {"objectId"}, value = "text")
    private String text;
    @SerializedName("width")
    private Integer width;
    private String extraInfo;

    public MediaInfo(java.lang.String bucketId, java.lang.String fileType, java.lang.Integer height, java.lang.String text, java.lang.Integer width) {
        this.bucketId = bucketId;
        this.fileType = fileType;
        this.height = height;
        this.text = text;
        this.width = width;
        // extraInfo starts as "" in every constructor path and its setter rejects null, so it is
        // never null.
        this.extraInfo = "";
    }

    // Default-arguments constructor: each set bit in mask replaces the matching argument with its default
    public MediaInfo(String bucketId, String fileType, Integer height, String text, Integer width, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2, 4, 8 and 16 map to bucketId, fileType, height, text and width. Mask 31 sets
        // all five, giving "", "", 0, "" and 0.
        this((mask & 1) != 0 ? "" : bucketId, (mask & 2) != 0 ? "" : fileType, (mask & 4) != 0 ? Integer.valueOf(0) : height, (mask & 8) != 0 ? "" : text, (mask & 16) != 0 ? Integer.valueOf(0) : width);
    }

    public MediaInfo() {
        this(null, null, null, null, null, 31, null);
    }

    public final String getBucketId() {
        return this.bucketId;
    }

    public final String getFileType() {
        return this.fileType;
    }

    public final Integer getHeight() {
        return this.height;
    }

    public final String getText() {
        return this.text;
    }

    public final String getQualifiedText() {
        // Joins text and fileType with a dot: text "abc" and fileType "jpg" give "abc.jpg". A null
        // field is printed as the word null.
        return this.text + "." + this.fileType;
    }

    public final Integer getWidth() {
        return this.width;
    }

    public final void setBucketId(java.lang.String bucketId) {
        this.bucketId = bucketId;
    }

    public final void setHeight(java.lang.Integer height) {
        this.height = height;
    }

    public final void setText(java.lang.String text) {
        this.text = text;
    }

    public final void setWidth(java.lang.Integer width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.bucketId);
        parcel.writeString(this.fileType);
        Integer height = this.height;
        // Writes a 0 marker for null; otherwise writes a 1 marker followed by the value.
        // createFromParcel reads the marker first to decide whether a value follows.
        if (height == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(height.intValue());
        }
        parcel.writeString(this.text);
        Integer width = this.width;
        if (width == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(width.intValue());
        }
    }

    @Override
    public boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaInfo)) {
            return false;
        }
        MediaInfo mediaInfo = (MediaInfo) obj;
        if (!Intrinsics.areEqual(this.bucketId, mediaInfo.bucketId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fileType, mediaInfo.fileType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.height, mediaInfo.height)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.text, mediaInfo.text)) {
            return false;
        }
        return Intrinsics.areEqual(this.width, mediaInfo.width);
    }

    @Override
    public int hashCode() {
        String bucketId = this.bucketId;
        // Only bucketId feeds the hash, which stays consistent with equals because equal objects
        // share a bucketId. Items that differ only in the other fields land in the same hash
        // bucket.
        int hash = 0;
        if (bucketId != null) {
            hash = bucketId.hashCode();
        }
        return hash;
    }

    @Override
    public String toString() {
        // The parts are concatenated with no separators, so text "a", fileType "jpg" and bucketId
        // "b" print as "text = afileType = jpgbucketId = b".
        return "text = " + ((Object) this.text) + "fileType = " + ((Object) this.fileType) + "bucketId = " + ((Object) this.bucketId);
    }

    public final void setFileType(java.lang.String fileType) {
        this.fileType = fileType;
    }

    public final void setExtraInfo(java.lang.String extraInfo) {
        // Throws if extraInfo is null.
        Intrinsics.checkNotNullParameter(extraInfo, "<set-?>");
        this.extraInfo = extraInfo;
    }

    public static final class MediaInfoCreator implements Parcelable.Creator<MediaInfo> {
        @Override // android.os.Parcelable.Creator
        public final MediaInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the reads run in written order. Each
            // Integer is read as a marker, then a value only when the marker is nonzero.
            return new MediaInfo(parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
        }

        @Override // android.os.Parcelable.Creator
        public final MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    }
}
