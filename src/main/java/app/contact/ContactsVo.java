/*
 * A Parcelable contact list row holding ids, display texts, the avatar in three forms (URL,
 * resource id, media info), selection and state flags, and an optional UserProfile in ext. equals
 * and hashCode read uid alone: two rows with a null uid are equal and hash to 0. The parcel
 * carries no field names, so writeToParcel and Creator.createFromParcel must keep the same field
 * order and the same presence-flag scheme for nullable values. isFriend, isOfficialAccount,
 * isGroup and isManagerOrOwner all return false when the field they read (userType or ext) is
 * null.
 */
package app.contact;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.common.ChatTextKt;
import app.media.MediaInfo;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ContactsVo implements Parcelable {

    private String avatar;
    private MediaInfo avatarInfo;
    private int avatarRes;

    private String bbId;
    private String aliasName;
    private boolean chosen;
    private UserProfile ext;
    private boolean enabled;
    private boolean isDelete;
    private boolean isNew;
    private Boolean isShowRead;
    private String phoneNumber;
    private String quickChar;
    private String searchKeyWord;
    private Integer sourceType;
    private Integer status;
    private int type;
    private String uid;

    private String userName;
    private Integer userType;
    private Integer options;

    public static final Companion INSTANCE = new Companion(null);
    public static final Parcelable.Creator<ContactsVo> CREATOR = new Creator();

    /**
     * Bit 1<<k swaps the k-th argument for its default, counting uid as k=0. Bit 2 (userName) is
     * never tested. status defaults to 1, sourceType and userType to 0, and isShowRead to FALSE.
     * avatar and bbId default to "", the flags to false and the remaining references to null. The
     * marker is not read.
     */
    public ContactsVo(String uid, String userName, String avatar, int avatarRes, MediaInfo avatarInfo, int type, String phoneNumber, boolean isEnable, String bbId, String quickChar, boolean newAdd, String aliasName, String searchKeyWord, UserProfile ext, Boolean isShowRead, boolean isChoose, Integer sourceType, Integer status, Integer userType, boolean isDelete, Integer options, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : uid, userName, (mask & 4) != 0 ? "" : avatar, (mask & 8) != 0 ? 0 : avatarRes, (mask & 16) != 0 ? null : avatarInfo, (mask & 32) != 0 ? 0 : type, (mask & 64) != 0 ? null : phoneNumber, (mask & 128) != 0 ? false : isEnable, (mask & 256) != 0 ? "" : bbId, (mask & 512) != 0 ? null : quickChar, (mask & 1024) != 0 ? false : newAdd, (mask & 2048) != 0 ? null : aliasName, (mask & 4096) != 0 ? null : searchKeyWord, (mask & 8192) != 0 ? null : ext, (mask & 16384) != 0 ? Boolean.FALSE : isShowRead, (mask & 32768) != 0 ? false : isChoose, (mask & 65536) != 0 ? Integer.valueOf(0) : sourceType, (mask & 131072) != 0 ? Integer.valueOf(1) : status, (mask & 262144) != 0 ? Integer.valueOf(0) : userType, (mask & 524288) != 0 ? false : isDelete, (mask & 1048576) != 0 ? null : options);
    }

    public static final class Creator implements Parcelable.Creator<ContactsVo> {
        @Override
        public final ContactsVo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads the values in exactly the order writeToParcel writes them. Java evaluates
            // arguments left to right, which keeps this order. Each nullable value first reads a
            // presence int: 0 yields null without reading further, and anything else reads the
            // value next. Booleans come back as ints that are true when non-zero.
            return new ContactsVo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), (MediaInfo) parcel.readParcelable(ContactsVo.class.getClassLoader()), parcel.readInt(), parcel.readString(), parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : UserProfile.CREATOR.createFromParcel(parcel), parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0), parcel.readInt() != 0, parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() != 0, parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
        }

        @Override
        public final ContactsVo[] newArray(int size) {
            return new ContactsVo[size];
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Stores every argument as given with no checks, so any reference field, uid included, may be
     * null.
     */
    public ContactsVo(String uid, String userName, String avatar, int avatarRes, MediaInfo avatarInfo, int type, String phoneNumber, boolean isEnable, String bbId, String quickChar, boolean newAdd, String aliasName, String searchKeyWord, UserProfile ext, Boolean isShowRead, boolean isChoose, Integer sourceType, Integer status, Integer userType, boolean isDelete, Integer options) {
        this.uid = uid;
        this.userName = userName;
        this.avatar = avatar;
        this.avatarRes = avatarRes;
        this.avatarInfo = avatarInfo;
        this.type = type;
        this.phoneNumber = phoneNumber;
        this.enabled = isEnable;
        this.bbId = bbId;
        this.quickChar = quickChar;
        this.isNew = newAdd;
        this.aliasName = aliasName;
        this.searchKeyWord = searchKeyWord;
        this.ext = ext;
        this.isShowRead = isShowRead;
        this.chosen = isChoose;
        this.sourceType = sourceType;
        this.status = status;
        this.userType = userType;
        this.isDelete = isDelete;
        this.options = options;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final MediaInfo getAvatarInfo() {
        return this.avatarInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (!(other instanceof ContactsVo)) {
            return false;
        }
        // Rows match on uid only. Two rows with different names, types or flags but the same uid
        // are equal.
        return Intrinsics.areEqual(this.uid, ((ContactsVo) other).uid);
    }

    public final UserProfile getExt() {
        return this.ext;
    }

    public final Integer getOptions() {
        return this.options;
    }

    @Override
    public int hashCode() {
        String uid = this.uid;
        // A null uid hashes to 0, which keeps hashCode consistent with equals when both uids are
        // null.
        return uid != null ? uid.hashCode() : 0;
    }

    public final String getQuickChar() {
        return this.quickChar;
    }

    /** Whether the contact is a group chat, as its profile says. */
    public final boolean isGroup() {
        // A row with no profile in ext is never reported as a group.
        return ext != null && ext.isGroupChat();
    }

    public final String getDisplayName() {
        // A broadcast title for this uid takes priority. Next comes a non-empty aliasName, then a
        // non-empty userName, and finally the uid itself, which may be null. For example,
        // aliasName "" with userName "Ann" gives "Ann", and both empty gives the uid.
        String broadcastTitle = ChatTextKt.getBroadcastTitle(this.uid);
        if (broadcastTitle != null) {
            return broadcastTitle;
        }
        if (!TextUtils.isEmpty(this.aliasName)) {
            return this.aliasName;
        }
        return TextUtils.isEmpty(this.userName) ? this.uid : this.userName;
    }

    public final int getType() {
        return this.type;
    }

    public final String getUid() {
        return this.uid;
    }

    @Override
    public String toString() {
        return "ContactsVo(uid=" + ((Object) this.uid) + ", userName=" + ((Object) this.userName) + ", avatar=" + this.avatar + ", avatarRes=" + this.avatarRes + ", avatarInfo=" + this.avatarInfo + ", type=" + this.type + ", phoneNumber=" + ((Object) this.phoneNumber) + ", isEnable=" + this.enabled + ", bbId=" + this.bbId + ", quickChar=" + ((Object) this.quickChar) + ", newAdd=" + this.isNew + ", aliasName=" + ((Object) this.aliasName) + ", searchKeyWord=" + ((Object) this.searchKeyWord) + ", ext=" + this.ext + ", isShowRead=" + this.isShowRead + ", isChoose=" + this.chosen + ", sourceType=" + this.sourceType + ", status=" + this.status + ", userType=" + this.userType + ", isDelete=" + this.isDelete + ", options=" + this.options + ')';
    }

    public final Integer getUserType() {
        return this.userType;
    }

    public final boolean isAvailable() {
        // This returns true for every row, whatever its fields hold.
        return true;
    }

    public final boolean isDeleted() {
        return this.isDelete;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The field order here is the wire format that createFromParcel reads back. Inserting,
        // removing or reordering a write shifts every later read. Booleans go out as 1 or 0.
        out.writeString(this.uid);
        out.writeString(this.userName);
        out.writeString(this.avatar);
        out.writeInt(this.avatarRes);
        // avatarInfo goes through writeParcelable, which records null itself, so it has no
        // separate presence int.
        out.writeParcelable(this.avatarInfo, flags);
        out.writeInt(this.type);
        out.writeString(this.phoneNumber);
        out.writeInt(this.enabled ? 1 : 0);
        out.writeString(this.bbId);
        out.writeString(this.quickChar);
        out.writeInt(this.isNew ? 1 : 0);
        out.writeString(this.aliasName);
        out.writeString(this.searchKeyWord);
        UserProfile userInfo = this.ext;
        // Nullable values are written as a presence int, 0 or 1, followed by the value only when
        // present. ext is written inline through UserProfile's own writeToParcel.
        if (userInfo == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            userInfo.writeToParcel(out, flags);
        }
        Boolean isShowRead = this.isShowRead;
        if (isShowRead == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(isShowRead.booleanValue() ? 1 : 0);
        }
        out.writeInt(this.chosen ? 1 : 0);
        Integer sourceType = this.sourceType;
        if (sourceType == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(sourceType.intValue());
        }
        Integer status = this.status;
        if (status == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(status.intValue());
        }
        Integer userType = this.userType;
        if (userType == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(userType.intValue());
        }
        out.writeInt(this.isDelete ? 1 : 0);
        Integer options = this.options;
        // options is the last value, so the null case returns right after writing its 0 flag.
        if (options == null) {
            out.writeInt(0);
            return;
        }
        out.writeInt(1);
        out.writeInt(options.intValue());
    }

    public final boolean isFriend() {
        Integer userType = this.userType;
        // This is true only when userType is exactly 1. A null userType or any other value gives
        // false.
        return userType != null && userType.intValue() == 1;
    }

    public final boolean isOfficialAccount() {
        Integer userType = this.userType;
        // This is true only when userType is exactly 3. A null userType gives false.
        return userType != null && userType.intValue() == 3;
    }

    public final boolean isManagerOrOwner() {
        UserProfile userInfo = this.ext;
        Integer onlineStatus;
        // This is true when the profile in ext reports onlineStatus 1 or 2. A null ext, a null
        // status or any other value gives false.
        if (userInfo != null && (onlineStatus = userInfo.getOnlineStatus()) != null && onlineStatus.intValue() == 1) {
            return true;
        }
        UserProfile userInfo2 = this.ext;
        Integer onlineStatus2;
        return userInfo2 != null && (onlineStatus2 = userInfo2.getOnlineStatus()) != null && onlineStatus2.intValue() == 2;
    }
}
