/*
 * Carries one member of a group, with display data, role, flags, times and search highlight
 * fields, and can be passed through an Android Parcel. Identity is the uid alone: equals and
 * hashCode ignore every other field, including groupId. writeToParcel and
 * GroupMemberInfoCreator.createFromParcel must handle the fields in the same order with the same
 * null encoding, because the parcel carries no field names. getSelfFlag compares the uid with the
 * logged-in user's uid read from LoginManager.
 */
package app.contact;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.media.MediaInfo;

import com.im.bbchat.manager.LoginManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GroupMemberInfo implements Parcelable {
    private final String   groupId;
    private final String   uid;
    private String userName;
    private String   groupName;
    private String   avatarUrl;
    private MediaInfo   avatarInfo;
    private final Integer  roleType;
    private final Boolean   newAdd;   //标记是否为新添加
    private Long     createTime;
    /**
     * 群管理员被委任的时间.
     */
    private final Long  adminTime;
    /** 标记是否可以删除 */
    private Boolean showDel;
    private Integer status;
    private int     searchPercent;
    /**
     * searchTitle and searchSubTitle are CharSequence rather than String; writeToParcel sends them
     * through TextUtils, which keeps supported styling spans across the parcel round trip.
     */
    private CharSequence   searchTitle;
    private CharSequence   searchSubTitle;
    private int    auth;

    /**
     * Android looks up this static field by the name CREATOR when it rebuilds instances from a
     * Parcel.
     */
    public static final Creator<GroupMemberInfo> CREATOR = new GroupMemberInfoCreator();

    /**
     * No argument is checked; any of the reference fields may be null.
     */
    public GroupMemberInfo(String groupId, String uid, String userName, String groupName, String avatarUrl, MediaInfo avatarInfo, Integer roleType, Boolean newAdd, Long createTime, Long adminTime, Boolean showDel, Integer status, int searchPercent, CharSequence searchTitle, CharSequence searchSubTitle, int auth) {
        this.groupId = groupId;
        this.uid = uid;
        this.userName = userName;
        this.groupName = groupName;
        this.avatarUrl = avatarUrl;
        this.avatarInfo = avatarInfo;
        this.roleType = roleType;
        this.newAdd = newAdd;
        this.createTime = createTime;
        this.adminTime = adminTime;
        this.showDel = showDel;
        this.status = status;
        this.searchPercent = searchPercent;
        this.searchTitle = searchTitle;
        this.searchSubTitle = searchSubTitle;
        this.auth = auth;
    }

    /**
     * Example: defaultsMask 2112 (64 | 2048) replaces only roleType with 3 and status with 1 and
     * keeps every other argument as passed.
     */
    public GroupMemberInfo(String groupId,
            String uid,
            String userName,
            String groupName,
            String avatarUrl,
            MediaInfo avatarInfo,
            Integer roleType,
            Boolean newAdd,
            Long createTime,
            Long adminTime,
            Boolean showDel,
            Integer status,
            int searchPercent,
            CharSequence searchTitle,
            CharSequence searchSubTitle, int auth, int defaultsMask, DefaultConstructorMarker marker) {
        // Each bit set in defaultsMask replaces the matching argument with its default value.
        this((defaultsMask & 1) != 0 ? null : groupId,
                (defaultsMask & 2) != 0 ? null : uid,
                (defaultsMask & 4) != 0 ? null : userName,
                (defaultsMask & 8) != 0 ? null : groupName,
                (defaultsMask & 16) != 0 ? null : avatarUrl,
                (defaultsMask & 32) != 0 ? null : avatarInfo,
                (defaultsMask & 64) != 0 ? Integer.valueOf(3) : roleType,
                (defaultsMask & 128) != 0 ? Boolean.FALSE : newAdd,
                (defaultsMask & 256) != 0 ? Long.valueOf(0L) : createTime,
                (defaultsMask & 512) != 0 ? Long.valueOf(0L) : adminTime,
                (defaultsMask & 1024) != 0 ? Boolean.FALSE : showDel,
                (defaultsMask & 2048) != 0 ? Integer.valueOf(1) : status,
                (defaultsMask & 4096) != 0 ? 0 : searchPercent,
                (defaultsMask & 8192) != 0 ? null : searchTitle,
                (defaultsMask & 16384) != 0 ? null : searchSubTitle,
                (defaultsMask & 32768) != 0 ? 0 : auth);
    }

    public GroupMemberInfo() {
        // 65535 sets all sixteen bits. The five strings and avatarInfo become null, roleType
        // becomes 3, newAdd and showDel become false, createTime and adminTime become 0, status
        // becomes 1, searchPercent and auth become 0 and both search titles become null.
        this((String) null, (String) null,
                (String) null,
                (String) null, (String) null,
                (MediaInfo) null, (Integer) null,
                null, null, null, null, null, 0, (CharSequence) null, (CharSequence) null, 0, 65535, null);
    }

    public final String getUid() {
        return this.uid;
    }

    public final String getUserName() {
        return this.userName;
    }

    // 0 when this member is the logged-in user, 1 otherwise.
    public final int getSelfFlag() {
        // Intrinsics.areEqual is null-safe, so a null uid paired with a null logged-in uid also
        // yields 0.
        return !Intrinsics.areEqual(this.uid, LoginManager.INSTANCE.getUid()) ? 1 : 0;
    }

    public final void setAvatarInfo(MediaInfo avatarInfo) {
        this.avatarInfo = avatarInfo;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public final void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public final void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public final void setSearchPercent(int searchPercent) {
        this.searchPercent = searchPercent;
    }

    public final void setSearchSubTitle(CharSequence searchSubTitle) {
        this.searchSubTitle = searchSubTitle;
    }

    public final void setSearchTitle(CharSequence searchTitle) {
        this.searchTitle = searchTitle;
    }

    public final void setShowDel(Boolean showDel) {
        this.showDel = showDel;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final Long getAdminTime() {
        return this.adminTime;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // Two members with the same uid are equal even when groupId, name or role differ; a null
        // uid equals only another null uid.
        if (other == null) {
            return false;
        } else if (!(other instanceof GroupMemberInfo)) {
            return false;
        } else {
            return Intrinsics.areEqual(this.uid, ((GroupMemberInfo) other).uid);
        }
    }

    public final MediaInfo getAvatarInfo() {
        return this.avatarInfo;
    }

    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    @Override
    public int hashCode() {
        // Hashes only uid so that it agrees with equals; a null uid hashes to 0.
        return this.uid != null ? this.uid.hashCode() : 0;
    }

    public final Long getCreateTime() {
        return this.createTime;
    }

    public final String getGroupId() {
        return this.groupId;
    }

    public final String getGroupName() {
        return this.groupName;
    }

    public final Boolean getNewAdd() {
        return this.newAdd;
    }

    public final Integer getRoleType() {
        return this.roleType;
    }

    public final int getSearchPercent() {
        return this.searchPercent;
    }

    public final CharSequence getSearchSubTitle() {
        return this.searchSubTitle;
    }

    public final CharSequence getSearchTitle() {
        return this.searchTitle;
    }

    public final Boolean getShowDel() {
        return this.showDel;
    }

    public final Integer getStatus() {
        return this.status;
    }

    @Override
    public String toString() {
        return "GroupMemberInfo(groupId=" +
                this.groupId + ", uid=" +
                this.uid + ", userName=" +
                this.userName + ", groupName=" +
                this.groupName + ", avatarUrl=" +
                this.avatarUrl + ", avatarInfo=" +
                this.avatarInfo + ", roleType=" +
                this.roleType + ", newAdd=" +
                this.newAdd + ", createTime=" +
                this.createTime + ", adminTime=" +
                this.adminTime + ", showDel=" +
                this.showDel + ", status=" +
                this.status + ", searchPercent=" +
                this.searchPercent + ", searchTitle=" +
                this.searchTitle + ", searchSubTitle=" +
                this.searchSubTitle + ", auth=" +
                this.auth + ")";
    }

    public final int getAuth() {
        return this.auth;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.groupId);
        out.writeString(this.uid);
        out.writeString(this.userName);
        out.writeString(this.groupName);
        out.writeString(this.avatarUrl);
        // writeParcelable records the value's class, which is why the reading side passes a class
        // loader to readParcelable.
        out.writeParcelable(this.avatarInfo, flags);
        // Nullable values are written as a presence flag (0/1) followed by the value.
        Integer intValue = this.roleType;
        if (intValue == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(intValue);
        }

        Boolean flagValue = this.newAdd;
        if (flagValue == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // Booleans travel as int 1 or 0 and are decoded with "!= 0".
            out.writeInt(flagValue.booleanValue() ? 1 : 0);
        }

        Long timeValue = this.createTime;
        if (timeValue == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(timeValue);
        }

        timeValue = this.adminTime;
        if (timeValue == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(timeValue);
        }

        flagValue = this.showDel;
        if (flagValue == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(flagValue.booleanValue() ? 1 : 0);
        }

        intValue = this.status;
        if (intValue == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(intValue);
        }

        // searchPercent and auth are primitives and are written without a presence flag, as is
        // each CharSequence, which TextUtils encodes itself.
        out.writeInt(this.searchPercent);
        TextUtils.writeToParcel(this.searchTitle, out, flags);
        TextUtils.writeToParcel(this.searchSubTitle, out, flags);
        out.writeInt(this.auth);
    }

    public static final class GroupMemberInfoCreator implements Creator<GroupMemberInfo> {

        @Override
        public final GroupMemberInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so each "readInt() == 0" consumes a presence
            // flag just before the value read it guards. Example: roleType 2 is written as 1 then
            // 2 and read back as 2, while a null is written as a single 0 and no value read
            // follows. Moving any argument here would shift every later read.
            return new GroupMemberInfo(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    (MediaInfo) parcel.readParcelable(GroupMemberInfo.class.getClassLoader()),
                    parcel.readInt() == 0 ? null : parcel.readInt(),
                    parcel.readInt() == 0 ? null : parcel.readInt() != 0,
                    parcel.readInt() == 0 ? null : parcel.readLong(),
                    parcel.readInt() == 0 ? null : parcel.readLong(),
                    parcel.readInt() == 0 ? null : parcel.readInt() != 0,
                    parcel.readInt() == 0 ? null : parcel.readInt(),
                    parcel.readInt(),
                    TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                    TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                    parcel.readInt());
        }

        @Override
        public final GroupMemberInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size for the Parcelable array machinery
            // to fill.
            return new GroupMemberInfo[size];
        }
    }
}
