/*
 * Carries one group member with display name, avatar, role, status and search highlight fields,
 * and can be passed through an Android Parcel. getSectionKey and getSortKey derive an index letter
 * from userName using PinyinHelper and ContactIndexKt.getLetters(), and differ only in their
 * fallback value. Identity is the uid alone. writeToParcel and
 * GroupMemberVoCreator.createFromParcel share one field order and null encoding, and the two must
 * change together.
 */
package app.contact;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.media.MediaInfo;
import app.util.PinyinHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GroupMemberVo implements Parcelable {
    private final String groupId;
    private final String uid;
    private String userName;
    private String avatarUrl;
    private MediaInfo avatarInfo;
    private String quickChar;
    private final Integer roleType;
    private final Boolean newAdd;
    private final Long createTime;
    private final Integer status;
    private int searchPercent;
    private CharSequence searchName;
    private CharSequence searchSubName;

    public static final Parcelable.Creator<GroupMemberVo> CREATOR = new GroupMemberVo.GroupMemberVoCreator();

    /**
     * No argument is checked; any reference field may be null.
     */
    public GroupMemberVo(String groupId, String uid, String userName, String avatarUrl, MediaInfo avatarInfo, String quickChar, Integer roleType, Boolean newAdd, Long createTime, Integer status, int searchPercent, CharSequence searchName, CharSequence searchSubName) {
        this.groupId = groupId;
        this.uid = uid;
        this.userName = userName;
        this.avatarUrl = avatarUrl;
        this.avatarInfo = avatarInfo;
        this.quickChar = quickChar;
        this.roleType = roleType;
        this.newAdd = newAdd;
        this.createTime = createTime;
        this.status = status;
        this.searchPercent = searchPercent;
        this.searchName = searchName;
        this.searchSubName = searchSubName;
    }

    /**
     * Unlike searchName, which defaults to null, searchSubName defaults to "" when bit 4096 is
     * set.
     */
    public GroupMemberVo(String groupId,
            String uid,
            String userName,
            String avatarUrl,
            MediaInfo avatarInfo,
            String quickChar,
            Integer roleType,
            Boolean newAdd,
            Long createTime,
            Integer status,
            int searchPercent,
            CharSequence searchName,
            CharSequence searchSubName,
            int defaultsMask,
            DefaultConstructorMarker marker) {
        // Each bit set in defaultsMask replaces the matching argument with its default value.
        this((defaultsMask & 1) != 0 ? null : groupId,
                (defaultsMask & 2) != 0 ? null : uid,
                (defaultsMask & 4) != 0 ? null : userName,
                (defaultsMask & 8) != 0 ? null : avatarUrl,
                (defaultsMask & 16) != 0 ? null : avatarInfo,
                (defaultsMask & 32) != 0 ? null : quickChar,
                (defaultsMask & 64) != 0 ? Integer.valueOf(3) : roleType,
                (defaultsMask & 128) != 0 ? Boolean.FALSE : newAdd,
                (defaultsMask & 256) != 0 ? Long.valueOf(0L) : createTime,
                (defaultsMask & 512) != 0 ? Integer.valueOf(1) : status,
                (defaultsMask & 1024) != 0 ? 0 : searchPercent,
                (defaultsMask & 2048) == 0 ? searchName : null,
                (defaultsMask & 4096) != 0 ? "" : searchSubName);
    }

    public GroupMemberVo() {
        // 8191 (0x1FFF) sets all thirteen bits. The six reference fields up to quickChar become
        // null, roleType becomes 3, newAdd becomes false, createTime becomes 0, status becomes 1,
        // searchPercent becomes 0, searchName becomes null and searchSubName becomes "".
        this((String) null, (String) null, (String) null, (String) null, (MediaInfo) null, (String) null, (Integer) null, (Boolean) null, (Long) null, (Integer) null, 0, (CharSequence) null, (CharSequence) null, 8191, (DefaultConstructorMarker) null);
    }

    public final MediaInfo getAvatarInfo() {
        return this.avatarInfo;
    }

    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // Equality uses only uid, matching hashCode below; a null uid equals only another null
        // uid.
        if (other == null) return false;
        if (!(other instanceof GroupMemberVo)) return false;

        return Intrinsics.areEqual(this.uid, ((GroupMemberVo) other).uid);
    }

    public final String getQuickChar() {
        return this.quickChar;
    }

    // Index letter of the user name; "#" when it is empty or not among the known letters.
    public final String getSectionKey() {
        // Chinese names and other names take different paths to a letter. Either way, the letter
        // must appear in ContactIndexKt.getLetters() to become a section; anything else is
        // grouped under "#".
        String key;
        if (TextUtils.isEmpty(this.userName)) {
            key = "#";
        } else {
            String letter;
            // The result of getFirstLetters is used whole, so it becomes a key only if that exact
            // string is in the letter set.
            if (PinyinHelper.isChinese(this.userName)) {
                letter = PinyinHelper.getFirstLetters(this.userName);
            } else {
                // The converted string must be non-null, or checkNotNullExpressionValue throws,
                // and non-empty, or StringsKt.first throws. Example: a converted string beginning
                // with 'q' gives the letter "Q".
                String pinyin = PinyinHelper.ccs2Pinyin(this.userName);
                Intrinsics.checkNotNullExpressionValue(pinyin, "ccs2Pinyin(userName)");
                letter = String.valueOf(Character.toUpperCase(kotlin.text.StringsKt.first(pinyin)));
            }

            // Any letter missing from the set, such as a digit or punctuation, falls through to
            // "#".
            if (ContactIndexKt.getLetters().contains(letter)) {
                key = letter.toString();
            } else {
                key = "#";
            }
        }

        return key;
    }

    @Override
    public int hashCode() {
        return this.uid != null ? this.uid.hashCode() : 0;
    }

    // Same as getSectionKey, but falls back to "ZZ".
    public final String getSortKey() {
        String key;
        // Under natural String order "ZZ" compares after every single letter "A" to "Z", since "Z"
        // is a prefix of it.
        if (TextUtils.isEmpty(this.userName)) {
            key = "ZZ";
        } else {
            String letter;
            if (PinyinHelper.isChinese(this.userName)) {
                letter = PinyinHelper.getFirstLetters(this.userName);
            } else {
                String pinyin = PinyinHelper.ccs2Pinyin(this.userName);
                Intrinsics.checkNotNullExpressionValue(pinyin, "ccs2Pinyin(userName)");
                letter = String.valueOf(Character.toUpperCase(kotlin.text.StringsKt.first(pinyin)));
            }

            if (ContactIndexKt.getLetters().contains(letter)) {
                key = letter.toString();
            } else {
                key = "ZZ";
            }
        }

        return key;
    }

    public final Integer getRoleType() {
        return this.roleType;
    }

    public final CharSequence getSearchName() {
        return this.searchName;
    }

    public final int getSearchPercent() {
        return this.searchPercent;
    }

    @Override
    public String toString() {
        return "GroupMemberVo(groupId=" +
                this.groupId + ", uid=" +
                this.uid + ", userName=" +
                this.userName + ", avatarUrl=" +
                this.avatarUrl + ", avatarInfo=" +
                this.avatarInfo + ", quickChar=" +
                this.quickChar + ", roleType=" +
                this.roleType + ", newAdd=" +
                this.newAdd + ", createTime=" +
                this.createTime + ", status=" +
                this.status + ", searchPercent=" +
                this.searchPercent + ", searchName=" +
                this.searchName + ", searchSubName=" +
                this.searchSubName + ")";
    }

    public final CharSequence getSearchSubName() {
        return this.searchSubName;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final String getUid() {
        return this.uid;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Field order here is the wire format read back by GroupMemberVoCreator; quickChar follows
        // avatarInfo, so this layout differs from GroupMemberInfo's.
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.groupId);
        out.writeString(this.uid);
        out.writeString(this.userName);
        out.writeString(this.avatarUrl);
        out.writeParcelable(this.avatarInfo, flags);
        out.writeString(this.quickChar);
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
            out.writeInt(flagValue.booleanValue() ? 1 : 0);
        }

        Long timeValue = this.createTime;
        if (timeValue == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(timeValue);
        }

        intValue = this.status;
        if (intValue == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(intValue);
        }

        // searchPercent and the two CharSequence values carry no presence flag; TextUtils handles
        // a null CharSequence in its own encoding.
        out.writeInt(this.searchPercent);
        TextUtils.writeToParcel(this.searchName, out, flags);
        TextUtils.writeToParcel(this.searchSubName, out, flags);
    }

    public final String getUserName() {
        return this.userName;
    }

    public final boolean isStatusPending() {
        // Returns true only when status is non-null and equals -2; a null status gives false
        // rather than throwing on unboxing.
        Integer status = this.status;
        boolean pending = false;
        if (status != null && status == -2) {
            pending = true;
        }

        return pending;
    }

    public static final class GroupMemberVoCreator implements Creator<GroupMemberVo> {

        @Override
        public final GroupMemberVo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated left to right, so each presence flag is read just before the
            // value it guards and the sequence mirrors writeToParcel exactly; moving any argument
            // shifts every later read.
            return new GroupMemberVo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), (MediaInfo) parcel.readParcelable(GroupMemberVo.class.getClassLoader()), parcel.readString(), parcel.readInt() == 0 ? null : parcel.readInt(), parcel.readInt() == 0 ? null : parcel.readInt() != 0, parcel.readInt() == 0 ? null : parcel.readLong(), parcel.readInt() == 0 ? null : parcel.readInt(), parcel.readInt(), TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel), TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel));
        }

        @Override
        public final GroupMemberVo[] newArray(int size) {
            return new GroupMemberVo[size];
        }
    }
}
