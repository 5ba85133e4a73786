/*
 * Bundles one chat entry into a Parcelable value: user name, nickname, avatar URL, remark,
 * priority, summary, type, title, id and a MediaInfo extra. writeToParcel and
 * ChatItemCreator.createFromParcel must handle the fields in exactly the same order. The nullable
 * priority travels as a presence flag followed by its value. title and id must be non-null; the
 * other fields may be null.
 */
package app.contact;

import android.os.Parcel;
import android.os.Parcelable;

import app.media.MediaInfo;

public final class ChatItem implements Parcelable {
    /**
     * Android finds this static CREATOR field by name when it rebuilds instances from a Parcel.
     */
    public static final Parcelable.Creator<ChatItem> CREATOR = new ChatItemCreator();
    private String avatarUrl;
    private MediaInfo extra;
    private String id;
    private String nickname;
    private Integer priority;
    private String remark;
    private String summary;
    private String title;
    /**
     * Holds a ChatType ordinal: GROUP is 0, and PERSONS, the default, is 1.
     */
    private int type;
    private String userName;

    public enum ChatType {
        GROUP,
        PERSONS
    }

    public ChatItem(String userName, String nickname, String avatarUrl, String remark, Integer priority, String summary, int type, String title, String id, MediaInfo extra, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Mask bits 2 to 512 default nickname, remark, summary, title and id to "", priority to
        // -1, type to PERSONS and extra to null. Bits 1 and 4 have no default, so userName and
        // avatarUrl always pass through.
        this(userName, (mask & 2) != 0 ? "" : nickname, avatarUrl, (mask & 8) != 0 ? "" : remark, (mask & 16) != 0 ? Integer.valueOf(-1) : priority, (mask & 32) != 0 ? "" : summary, (mask & 64) != 0 ? ChatType.PERSONS.ordinal() : type, (mask & 128) != 0 ? "" : title, (mask & 256) != 0 ? "" : id, (mask & 512) != 0 ? null : extra);
    }

    public final String getRemark() {
        return this.remark;
    }

    public final MediaInfo getExtra() {
        return this.extra;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final String getId() {
        return this.id;
    }

    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final Integer getPriority() {
        return this.priority;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.userName);
        parcel.writeString(this.nickname);
        parcel.writeString(this.avatarUrl);
        parcel.writeString(this.remark);
        Integer priority = this.priority;
        // A flag of 0 means null. A flag of 1 means the next int is the value, so priority 5
        // writes 1 and then 5.
        if (priority == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(priority.intValue());
        }
        parcel.writeString(this.summary);
        parcel.writeInt(this.type);
        parcel.writeString(this.title);
        parcel.writeString(this.id);
        // writeParcelable also records the class name, which readParcelable uses to recreate the
        // extra.
        parcel.writeParcelable(this.extra, flags);
    }

    public static final class ChatItemCreator implements Parcelable.Creator<ChatItem> {
        @Override // android.os.Parcelable.Creator
        public final ChatItem createFromParcel(Parcel parcel) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so these reads follow the write order. The
            // priority flag decides whether a second int is consumed. A null title or id read back
            // fails the constructor's null checks.
            return new ChatItem(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString(), (MediaInfo) parcel.readParcelable(ChatItem.class.getClassLoader()));
        }

        @Override // android.os.Parcelable.Creator
        public final ChatItem[] newArray(int size) {
            return new ChatItem[size];
        }
    }

    public ChatItem(String userName, String nickname, String avatarUrl, String remark, Integer priority, String summary, int type, String title, String id, MediaInfo extra) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        this.userName = userName;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.remark = remark;
        this.priority = priority;
        this.summary = summary;
        this.type = type;
        this.title = title;
        this.id = id;
        this.extra = extra;
    }
}
