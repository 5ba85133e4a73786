/*
 * Holds one user's profile as a mostly mutable set of nullable fields and moves it between Android
 * components as a Parcelable. writeToParcel and UserInfoCreator.createFromParcel walk the same
 * fields in the same order, and mark each nullable number, list and the map with a presence int,
 * so any field added or moved must be changed in both places together. Identity is the uid alone:
 * equals, hashCode and toString all key on it. The derived getters turn coded integers such as
 * chatType, onlineStatus, memberLevel and gender into booleans or display text, and getTitleText
 * picks the first non-empty of several name sources.
 */
package app.contact;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.Utils;

import app.common.ChatTextKt;
import app.groupmember.UserRemarkAddressDto;
import app.groupmember.UserRemarkBirthDayDto;
import app.groupmember.UserRemarkCompanyDto;
import app.groupmember.UserRemarkEmailDto;
import app.groupmember.UserRemarkPhoneDto;
import app.groupmember.UserRemarkRelationDto;
import app.groupmember.UserRemarkSchoolDto;
import app.media.MediaInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UserProfile implements Parcelable {
    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel; it
     * delegates to UserInfoCreator, whose read order mirrors writeToParcel.
     */
    public static final Parcelable.Creator<UserProfile> CREATOR = new UserInfoCreator();
    /**
     * clientId, uid, identity and flag are final and have no setters, so they only change by
     * building a new profile, for example through the Parcel round trip.
     */
    private final String clientId;
    /**
     * uid is the only field that equals and hashCode compare, so two profiles with the same uid
     * count as the same user even if every other field differs; getTitleTextWithFallback also uses
     * its second half as a last-resort name.
     */
    private final String uid;
    private String nickname;
    private MediaInfo avatar;
    private MediaInfo avatarThumb;
    private String signature;
    private String region;
    private Integer verified;
    private String realName;
    private String alias;
    private final String identity;
    private Integer age;
    private String occupation;
    private Integer height;
    private Integer onlineStatus;
    private Integer weight;
    private Integer income;
    private Integer gender;
    private Integer education;
    private String aliasName;
    private String remark;
    private String hometown;
    private String province;
    private String city;
    private String company;
    /**
     * Primitive, so unlike the boxed numbers it is written to the Parcel with no presence marker
     * and can never be null; isFriend treats only 1 as true.
     */
    private final int flag;
    private String displayName;
    private String shortName;
    private String fullName;
    private Integer score;
    private Long lastSeen;
    private String bloodType;
    private String job;
    private Integer memberLevel;
    /**
     * The seven lists below are each parcelled as a presence marker, a size, and then each
     * element's own writeToParcel output, so every element must be non-null when written.
     */
    private List<UserRemarkPhoneDto> tags;
    private List<UserRemarkRelationDto> badges;
    private List<UserRemarkEmailDto> medals;
    private List<UserRemarkBirthDayDto> groups;
    private List<UserRemarkCompanyDto> relations;
    private List<UserRemarkSchoolDto> albums;
    private List<UserRemarkAddressDto> comments;
    private Integer chatType;
    private Integer rank;
    /**
     * Written as a size followed by key and int value pairs and read back into a LinkedHashMap, so
     * the rebuilt map iterates in the order the entries were written; values are unboxed when
     * written, so each must be non-null.
     */
    private Map<String, Integer> extras;

    public UserProfile(String clientId, String uid, String nickname, MediaInfo avatar, MediaInfo avatarThumb,
            String signature, String region, Integer verified, String realName, String alias,
            String identity, Integer age, String occupation, Integer height, Integer onlineStatus, Integer weight,
            Integer income, Integer gender, Integer education, String aliasName, String remark,
            String hometown, String province, String city, String company, int flag, String displayName,
            String shortName, String fullName, Integer score, Long lastSeen, String bloodType, String job,
            Integer memberLevel, List<UserRemarkPhoneDto> tags, List<UserRemarkRelationDto> badges,
            List<UserRemarkEmailDto> medals, List<UserRemarkBirthDayDto> groups,
            List<UserRemarkCompanyDto> relations, List<UserRemarkSchoolDto> albums,
            List<UserRemarkAddressDto> comments, Integer chatType, Integer rank, Map<String, Integer> extras) {
        // Stores every argument as given, with no copying or null checks; lists and the map are
        // kept by reference, so later changes the caller makes to them show through this profile.
        this.clientId = clientId;
        this.uid = uid;
        this.nickname = nickname;
        this.avatar = avatar;
        this.avatarThumb = avatarThumb;
        this.signature = signature;
        this.region = region;
        this.verified = verified;
        this.realName = realName;
        this.alias = alias;
        this.identity = identity;
        this.age = age;
        this.occupation = occupation;
        this.height = height;
        this.onlineStatus = onlineStatus;
        this.weight = weight;
        this.income = income;
        this.gender = gender;
        this.education = education;
        this.aliasName = aliasName;
        this.remark = remark;
        this.hometown = hometown;
        this.province = province;
        this.city = city;
        this.company = company;
        this.flag = flag;
        this.displayName = displayName;
        this.shortName = shortName;
        this.fullName = fullName;
        this.score = score;
        this.lastSeen = lastSeen;
        this.bloodType = bloodType;
        this.job = job;
        this.memberLevel = memberLevel;
        this.tags = tags;
        this.badges = badges;
        this.medals = medals;
        this.groups = groups;
        this.relations = relations;
        this.albums = albums;
        this.comments = comments;
        this.chatType = chatType;
        this.rank = rank;
        this.extras = extras;
    }

    /** Arguments whose bit is set in mask / mask2 are replaced by their default values. */
    public UserProfile(String clientId, String uid, String nickname, MediaInfo avatar, MediaInfo avatarThumb,
            String signature, String region, Integer verified, String realName, String alias,
            String identity, Integer age, String occupation, Integer height, Integer onlineStatus, Integer weight,
            Integer income, Integer gender, Integer education, String aliasName, String remark,
            String hometown, String province, String city, String company, int flag, String displayName,
            String shortName, String fullName, Integer score, Long lastSeen, String bloodType, String job,
            Integer memberLevel, List tags, List badges, List medals, List groups, List relations, List albums,
            List comments, Integer chatType, Integer rank, Map extras, int mask, int mask2,
            DefaultConstructorMarker marker) {
        // Each set bit swaps its argument for a default: mask bits 0x1 to 0x80000000 cover
        // clientId through bloodType in declaration order, and mask2 bits cover job onward.
        // Strings default to "", most numbers to 0, age and memberLevel to 1, the avatars,
        // bloodType and job to null, lists to an empty list and extras to a new LinkedHashMap. For
        // example mask = 0x804 blanks nickname to "" and sets age to 1, leaving the rest as
        // passed. rank is passed through with no bit test, and the marker argument is unused.
        this((mask & 1) != 0 ? "" : clientId, (mask & 2) != 0 ? "" : uid, (mask & 4) != 0 ? "" : nickname,
                (mask & 8) != 0 ? null : avatar,
                (mask & 0x10) != 0 ? null : avatarThumb, (mask & 0x20) != 0 ? "" : signature,
                (mask & 0x40) != 0 ? "" : region,
                (mask & 0x80) != 0 ? Integer.valueOf(0) : verified, (mask & 0x100) != 0 ? "" : realName,
                (mask & 0x200) != 0 ? "" : alias, (mask & 0x400) != 0 ? "" : identity,
                (mask & 0x800) != 0 ? Integer.valueOf(1) : age, (mask & 0x1000) != 0 ? "" : occupation,
                (mask & 0x2000) != 0 ? Integer.valueOf(0) : height,
                (mask & 0x4000) != 0 ? Integer.valueOf(0) : onlineStatus,
                (0x8000 & mask) != 0 ? Integer.valueOf(0) : weight,
                (0x10000 & mask) != 0 ? Integer.valueOf(0) : income,
                (0x20000 & mask) != 0 ? Integer.valueOf(0) : gender,
                (0x40000 & mask) != 0 ? Integer.valueOf(0) : education, (0x80000 & mask) != 0 ? "" : aliasName,
                (0x100000 & mask) != 0 ? "" : remark, (0x200000 & mask) != 0 ? "" : hometown,
                (0x400000 & mask) != 0 ? "" : province,
                (0x800000 & mask) != 0 ? "" : city, (0x1000000 & mask) != 0 ? "" : company,
                (0x2000000 & mask) != 0 ? 0 : flag,
                (0x4000000 & mask) != 0 ? "" : displayName, (0x8000000 & mask) != 0 ? "" : shortName,
                (0x10000000 & mask) == 0 ? fullName : "",
                (0x20000000 & mask) != 0 ? Integer.valueOf(0) : score,
                (0x40000000 & mask) != 0 ? Long.valueOf(0L) : lastSeen,
                (mask & 0x80000000) != 0 ? null : bloodType, (mask2 & 1) != 0 ? null : job,
                (mask2 & 2) != 0 ? Integer.valueOf(1) : memberLevel,
                (mask2 & 4) != 0 ? CollectionsKt.emptyList() : tags,
                (mask2 & 8) != 0 ? CollectionsKt.emptyList() : badges,
                (mask2 & 0x10) != 0 ? CollectionsKt.emptyList() : medals,
                (mask2 & 0x20) != 0 ? CollectionsKt.emptyList() : groups,
                (mask2 & 0x40) != 0 ? CollectionsKt.emptyList() : relations,
                (mask2 & 0x80) != 0 ? CollectionsKt.emptyList() : albums,
                (mask2 & 0x100) != 0 ? CollectionsKt.emptyList() : comments,
                (mask2 & 0x200) != 0 ? Integer.valueOf(0) : chatType, rank,
                (mask2 & 0x800) != 0 ? new LinkedHashMap() : extras);
    }

    public final String getJob() {
        return job;
    }

    public final Integer getGender() {
        return gender;
    }

    /**
     * Maps gender 1 to the male string resource and 2 to the female one, loaded through the
     * application context from Utils.getApp(); null or any other value, such as 0, gives an empty
     * string rather than null.
     */
    public final String getGenderText() {
        Integer gender = this.gender;
        String text;
        if (gender == null || gender.intValue() != 1) {
            if (gender == null || gender.intValue() != 2) {
                text = "";
            } else {
                text = Utils.getApp().getString(com.im.bbc.R.string.female);
            }
        } else {
            text = Utils.getApp().getString(com.im.bbc.R.string.male);
        }
        return text;
    }

    public final String getCity() {
        return city;
    }

    public final String getNickname() {
        return nickname;
    }

    public final Integer getRank() {
        return rank;
    }

    /**
     * Returns the stored map itself, so entries put or removed through it change this profile too.
     */
    public final Map<String, Integer> getExtras() {
        return extras;
    }

    public final String getRealName() {
        return realName;
    }

    public final String getAlias() {
        return alias;
    }

    public final List<UserRemarkPhoneDto> getTags() {
        return tags;
    }

    public final String getAliasName() {
        return aliasName;
    }

    public final List<UserRemarkRelationDto> getBadges() {
        return badges;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getShortName() {
        return shortName;
    }

    public final String getFullName() {
        return fullName;
    }

    public final List<UserRemarkSchoolDto> getAlbums() {
        return albums;
    }

    /**
     * Returns the first usable name in priority order: a broadcast title derived from the uid by
     * ChatTextKt.getBroadcastTitle, then a non-empty displayName, then a non-empty nickname, then
     * province followed by city. Returns null when none of these applies, so callers must handle a
     * missing title.
     */
    public final String getTitleText() {
        String title = ChatTextKt.getBroadcastTitle(uid);
        // A non-null broadcast title wins over every stored name.
        if (title != null) {
            return title;
        }
        // A null or empty displayName is skipped, so "" never beats a later source; nickname is
        // handled the same way.
        if (displayName != null && displayName.length() != 0) {
            return displayName;
        }
        if (nickname != null && nickname.length() != 0) {
            return nickname;
        }
        // Joining the two lets either part be empty: province "" and city "Leeds" gives "Leeds",
        // while two empty strings give length 0 and fall through.
        if ((province + city).length() > 0) {
            return province + city;
        }
        return null;
    }

    /** Same as {@link #getTitleText()}, but falls back to the second half of the uid. */
    public final String getTitleTextWithFallback() {
        // Repeats getTitleText's checks step for step, so a change to the priority order there
        // belongs here too; only the last fallback differs.
        String title = ChatTextKt.getBroadcastTitle(this.uid);
        if (title != null) {
            return title;
        }
        if (displayName != null && displayName.length() != 0) {
            return displayName;
        }
        if (nickname != null && nickname.length() != 0) {
            return nickname;
        }
        if ((province + city).length() > 0) {
            return province + city;
        }
        // The tail starts at length / 2 with integer division, so uid "abcdef" gives "def" and the
        // odd-length "abcdefg" gives "defg"; an empty uid gives "" and a null uid gives null.
        String uid = this.uid;
        String uidTail;
        if (uid != null) {
            uidTail = uid.substring(uid.length() / 2, this.uid.length());
        } else {
            uidTail = null;
        }
        return uidTail;
    }

    public final Integer getScore() {
        return score;
    }

    public final Integer getMemberLevel() {
        return memberLevel;
    }

    public final Integer getChatType() {
        return chatType;
    }

    public final String getRemark() {
        return remark;
    }

    /**
     * Only remark, signature, avatar, avatarThumb, region, nickname and extras have setters; every
     * other field is fixed once constructed.
     */
    public final void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The chat type holds the user type; type 3 is the official account that shows the sub logo.
     */
    public final boolean isCustomer() {
        // A null chatType gives false; the same test, chatType == 3, also backs isChatRoom.
        Integer chatType = this.chatType;
        return chatType != null && chatType.intValue() == 3;
    }

    public final String getUid() {
        return uid;
    }

    /**
     * memberLevel holds the account status; only -2, a deleted account, counts. Null gives false.
     */
    public final boolean isDeleted() {
        Integer memberLevel = this.memberLevel;
        return memberLevel != null && memberLevel.intValue() == -2;
    }

    public final Integer getOnlineStatus() {
        return onlineStatus;
    }

    /**
     * Only onlineStatus 1 counts; 2, which isOnOrOff also accepts, and null both give false here.
     */
    public final boolean isOnline() {
        Integer onlineStatus = this.onlineStatus;
        return onlineStatus != null && onlineStatus.intValue() == 1;
    }

    /**
     * Only chatType 1 counts; null or any other value gives false.
     */
    public final boolean isGroupChat() {
        Integer chatType = this.chatType;
        return chatType != null && chatType.intValue() == 1;
    }

    public final Integer getHeight() {
        return height;
    }

    public final boolean isChatRoom() {
        Integer chatType = this.chatType;
        return chatType != null && chatType.intValue() == 3;
    }

    public final List<UserRemarkAddressDto> getComments() {
        return comments;
    }

    public final boolean isFriend() {
        return flag == 1;
    }

    /**
     * Only verified 1 counts; the masked constructor's default of 0 and a null value both read as
     * not verified.
     */
    public final boolean isVerified() {
        Integer verified = this.verified;
        return verified != null && verified.intValue() == 1;
    }

    public final Long getLastSeen() {
        return lastSeen;
    }

    /**
     * True when onlineStatus is 1 or 2 and false for null or any other value; for example 0 gives
     * false, while 2 gives true here although isOnline returns false for it.
     */
    public final boolean isOnOrOff() {
        Integer onlineStatus = this.onlineStatus;
        boolean result = true;
        if (onlineStatus == null || onlineStatus.intValue() != 1) {
            Integer status = this.onlineStatus;
            if (status == null || status.intValue() != 2) {
                result = false;
            }
        }
        return result;
    }

    /**
     * 0 declares no special contents flags for the parcelled form.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public final void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Compares only uid with a null-safe equality, so two profiles whose uid is null are also
     * equal; this matches hashCode, which returns 0 for a null uid, so profiles act as set members
     * and map keys per user.
     */
    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (!(other instanceof UserProfile)) {
            return false;
        }
        return Intrinsics.areEqual(uid, ((UserProfile) other).uid);
    }

    public final String getBloodType() {
        return bloodType;
    }

    public final void setAvatar(MediaInfo avatar) {
        this.avatar = avatar;
    }

    public final String getSignature() {
        return signature;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final void setAvatarThumb(MediaInfo avatarThumb) {
        this.avatarThumb = avatarThumb;
    }

    @Override
    public int hashCode() {
        // Must stay in step with equals: both depend on uid alone.
        String uid = this.uid;
        return uid != null ? uid.hashCode() : 0;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setExtras(Map<String, Integer> extras) {
        this.extras = extras;
    }

    public final MediaInfo getAvatar() {
        return avatar;
    }

    public final String getIdentity() {
        return identity;
    }

    public final String getHometown() {
        return hometown;
    }

    public final Integer getWeight() {
        return weight;
    }

    @Override
    public String toString() {
        // Uses getTitleTextWithFallback, so printing a profile can run the broadcast title lookup;
        // the name part is "null" only when no name source applies and uid is null too.
        return "uid = " + uid + " name = " + getTitleTextWithFallback();
    }

    public final List<UserRemarkCompanyDto> getRelations() {
        return relations;
    }

    public final List<UserRemarkBirthDayDto> getGroups() {
        return groups;
    }

    public final String getRegion() {
        return region;
    }

    /**
     * Writes fields in declaration order; createFromParcel reads them back in exactly this order,
     * so adding, removing or reordering a write without the matching read shifts every later
     * value. Strings go through writeString, which accepts null itself, while boxed numbers, lists
     * and the map get an explicit presence int first.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(clientId);
        out.writeString(this.uid);
        out.writeString(nickname);
        // writeParcelable records the class along with the data so readParcelable can find
        // MediaInfo's creator; a null avatar is written as null and read back as null.
        out.writeParcelable(avatar, flags);
        out.writeParcelable(avatarThumb, flags);
        out.writeString(signature);
        out.writeString(region);
        // Nullable values are preceded by a presence marker (0 = null, 1 = value follows).
        Integer verified = this.verified;
        if (verified == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(verified);
        }
        out.writeString(realName);
        out.writeString(alias);
        out.writeString(identity);
        Integer age = this.age;
        if (age == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(age);
        }
        out.writeString(occupation);
        Integer height = this.height;
        if (height == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(height);
        }
        Integer onlineStatus = this.onlineStatus;
        if (onlineStatus == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(onlineStatus);
        }
        Integer weight = this.weight;
        if (weight == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(weight);
        }
        Integer income = this.income;
        if (income == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(income);
        }
        Integer gender = this.gender;
        if (gender == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(gender);
        }
        Integer education = this.education;
        if (education == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(education);
        }
        out.writeString(aliasName);
        out.writeString(remark);
        out.writeString(hometown);
        out.writeString(province);
        out.writeString(city);
        out.writeString(company);
        out.writeInt(flag);
        out.writeString(displayName);
        out.writeString(shortName);
        out.writeString(fullName);
        Integer score = this.score;
        if (score == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(score);
        }
        // lastSeen is the one nullable long: its marker is an int but its value is written with
        // writeLong and must be read back with readLong.
        Long lastSeen = this.lastSeen;
        if (lastSeen == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(lastSeen);
        }
        out.writeString(bloodType);
        out.writeString(job);
        Integer memberLevel = this.memberLevel;
        if (memberLevel == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(memberLevel);
        }
        // Writes marker 1, the size, then each element's fields without a class name; the reader
        // calls UserRemarkPhoneDto.CREATOR directly, so every element must be exactly that type,
        // and the other lists follow the same rule for their own types.
        List<UserRemarkPhoneDto> tags = this.tags;
        if (tags == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(tags.size());
            for (UserRemarkPhoneDto item : tags) {
                item.writeToParcel(out, flags);
            }
        }
        List<UserRemarkRelationDto> badges = this.badges;
        if (badges == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(badges.size());
            for (UserRemarkRelationDto item : badges) {
                item.writeToParcel(out, flags);
            }
        }
        List<UserRemarkEmailDto> medals = this.medals;
        if (medals == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(medals.size());
            for (UserRemarkEmailDto item : medals) {
                item.writeToParcel(out, flags);
            }
        }
        List<UserRemarkBirthDayDto> groups = this.groups;
        if (groups == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(groups.size());
            for (UserRemarkBirthDayDto item : groups) {
                item.writeToParcel(out, flags);
            }
        }
        List<UserRemarkCompanyDto> relations = this.relations;
        if (relations == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(relations.size());
            for (UserRemarkCompanyDto item : relations) {
                item.writeToParcel(out, flags);
            }
        }
        List<UserRemarkSchoolDto> albums = this.albums;
        if (albums == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(albums.size());
            for (UserRemarkSchoolDto item : albums) {
                item.writeToParcel(out, flags);
            }
        }
        List<UserRemarkAddressDto> comments = this.comments;
        if (comments == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(comments.size());
            for (UserRemarkAddressDto item : comments) {
                item.writeToParcel(out, flags);
            }
        }
        Integer chatType = this.chatType;
        if (chatType == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(chatType);
        }
        Integer rank = this.rank;
        if (rank == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(rank);
        }
        Map<String, Integer> extras = this.extras;
        if (extras == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(extras.size());
            // Each entry becomes a key string followed by its int value; a map with two entries
            // writes 1, 2, then key, value, key, value.
            for (Map.Entry<String, Integer> entry : extras.entrySet()) {
                out.writeString(entry.getKey());
                out.writeInt(((Number) entry.getValue()).intValue());
            }
        }
    }

    public final MediaInfo getAvatarThumb() {
        return avatarThumb;
    }

    public final List<UserRemarkEmailDto> getMedals() {
        return medals;
    }

    public final String getProvince() {
        return province;
    }

    /**
     * Rebuilds a profile by reading the Parcel in the same order writeToParcel wrote it, then
     * passes every value to the full constructor.
     */
    public static final class UserInfoCreator implements Parcelable.Creator<UserProfile> {
        @Override
        public final UserProfile createFromParcel(Parcel parcel) {
            String clientId = parcel.readString();
            String uid = parcel.readString();
            String nickname = parcel.readString();
            // UserProfile's class loader is used to locate MediaInfo's creator when the class name
            // stored by writeParcelable is resolved.
            MediaInfo avatar = (MediaInfo) parcel.readParcelable(UserProfile.class.getClassLoader());
            MediaInfo avatarThumb = (MediaInfo) parcel.readParcelable(UserProfile.class.getClassLoader());
            String signature = parcel.readString();
            String region = parcel.readString();
            // Any non-zero marker means a value follows; writeToParcel only ever writes 0 or 1
            // here.
            Integer verified = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            String realName = parcel.readString();
            String alias = parcel.readString();
            String identity = parcel.readString();
            Integer age = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            String occupation = parcel.readString();
            Integer height = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            Integer onlineStatus = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            Integer weight = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            Integer income = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            Integer gender = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            Integer education = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            String aliasName = parcel.readString();
            String remark = parcel.readString();
            String hometown = parcel.readString();
            String province = parcel.readString();
            String city = parcel.readString();
            String company = parcel.readString();
            int flag = parcel.readInt();
            String displayName = parcel.readString();
            String shortName = parcel.readString();
            String fullName = parcel.readString();
            Integer score = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            // The marker is an int but the value is a long, matching writeToParcel.
            Long lastSeen = parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong());
            String bloodType = parcel.readString();
            String job = parcel.readString();
            Integer memberLevel = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            ArrayList<UserRemarkPhoneDto> tags;
            if (parcel.readInt() == 0) {
                tags = null;
            } else {
                // size comes from the list size written earlier and sets the ArrayList capacity;
                // the loop reads exactly size elements so the next field starts at the right place
                // in the Parcel.
                int size = parcel.readInt();
                tags = new ArrayList<>(size);
                for (int i = 0; i != size; i++) {
                    tags.add(UserRemarkPhoneDto.CREATOR.createFromParcel(parcel));
                }
            }
            ArrayList<UserRemarkRelationDto> badges;
            if (parcel.readInt() == 0) {
                badges = null;
            } else {
                int size = parcel.readInt();
                badges = new ArrayList<>(size);
                for (int i = 0; i != size; i++) {
                    badges.add(UserRemarkRelationDto.CREATOR.createFromParcel(parcel));
                }
            }
            ArrayList<UserRemarkEmailDto> medals;
            if (parcel.readInt() == 0) {
                medals = null;
            } else {
                int size = parcel.readInt();
                medals = new ArrayList<>(size);
                for (int i = 0; i != size; i++) {
                    medals.add(UserRemarkEmailDto.CREATOR.createFromParcel(parcel));
                }
            }
            ArrayList<UserRemarkBirthDayDto> groups;
            if (parcel.readInt() == 0) {
                groups = null;
            } else {
                int size = parcel.readInt();
                groups = new ArrayList<>(size);
                for (int i = 0; i != size; i++) {
                    groups.add(UserRemarkBirthDayDto.CREATOR.createFromParcel(parcel));
                }
            }
            ArrayList<UserRemarkCompanyDto> relations;
            if (parcel.readInt() == 0) {
                relations = null;
            } else {
                int size = parcel.readInt();
                relations = new ArrayList<>(size);
                for (int i = 0; i != size; i++) {
                    relations.add(UserRemarkCompanyDto.CREATOR.createFromParcel(parcel));
                }
            }
            ArrayList<UserRemarkSchoolDto> albums;
            if (parcel.readInt() == 0) {
                albums = null;
            } else {
                int size = parcel.readInt();
                albums = new ArrayList<>(size);
                for (int i = 0; i != size; i++) {
                    albums.add(UserRemarkSchoolDto.CREATOR.createFromParcel(parcel));
                }
            }
            ArrayList<UserRemarkAddressDto> comments;
            if (parcel.readInt() == 0) {
                comments = null;
            } else {
                int size = parcel.readInt();
                comments = new ArrayList<>(size);
                for (int i = 0; i != size; i++) {
                    comments.add(UserRemarkAddressDto.CREATOR.createFromParcel(parcel));
                }
            }
            Integer chatType = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            Integer rank = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            LinkedHashMap<String, Integer> extras;
            if (parcel.readInt() == 0) {
                extras = null;
            } else {
                int size = parcel.readInt();
                // LinkedHashMap keeps entries in the order read, which is the order extras
                // iterated when it was written.
                extras = new LinkedHashMap<>(size);
                for (int i = 0; i != size; i++) {
                    // Java evaluates the arguments left to right, so the key string is read before
                    // its int value, the same order writeToParcel used.
                    extras.put(parcel.readString(), parcel.readInt());
                }
            }
            // Uses the full constructor, not the masked one, so values read as null stay null
            // instead of being replaced by defaults.
            return new UserProfile(clientId, uid, nickname, avatar, avatarThumb, signature, region, verified, realName,
                    alias, identity, age, occupation, height, onlineStatus, weight, income, gender, education,
                    aliasName, remark, hometown, province, city, company, flag, displayName, shortName, fullName,
                    score, lastSeen, bloodType, job, memberLevel, tags, badges, medals, groups, relations, albums,
                    comments, chatType, rank, extras);
        }

        @Override
        public final UserProfile[] newArray(int size) {
            // Parcel calls this when reading arrays of profiles; every slot starts null and is
            // filled by createFromParcel.
            return new UserProfile[size];
        }
    }
}
