/*
 * Mutable record of one user's profile and relationship data, held almost entirely as nullable
 * boxed values and strings. Identity rests on uid alone: equals compares only uid, hashCode hashes
 * only uid, and uid has no setter, so an entity keeps its identity however its other fields
 * change. The mask constructor fills in defaults for any argument whose bit is set, and the
 * single-argument constructor uses it to build an entity from a uid with every other field
 * defaulted. toString prints every field except extra.
 */
package app.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UserEntity {
    /**
     * The identity key. It is set only by the constructors and never changed afterwards, and it
     * must be non-null before hashCode is called, because hashCode dereferences it without a
     * check.
     */
    private String uid;
    private String avatar;
    private String defAvatar;
    private String name;
    /**
     * The Integer fields get different defaults in the mask constructor: star, fromWay, gender,
     * blockStatus and type default to 0, and detail, read and status default to 1.
     * friendShipStatus and extra default to null.
     */
    private Integer star;
    private String remarkAlias;
    private String remarkPhone;
    private String remarkText;
    private Integer detail;
    private Integer friendShipStatus;
    private Integer fromWay;           //来源
    private Integer read;
    private String phone;
    private String extraPhone;
    private Integer gender;
    private String region;
    private String regionId;
    private String bio;
    private String bbId;
    /** The only primitive field: getBbIdSet returns it as an int rather than a nullable Integer. */
    private int bbIdSet;
    private String fName;
    private String lName;
    private String qrCode;
    private String token;
    private String applyUid;
    private String fromId;
    /**
     * Defaults to an empty string rather than null and has no setter, so it keeps its constructed
     * value.
     */
    private String phonePrefix;
    private Integer blockStatus;
    /**
     * The mask constructor defaults this to 0L, while the explicit constructor keeps whatever is
     * passed, including null.
     */
    private Long agreeTime;
    private Integer status;

    /**
     * phones and the six string fields after it default to an empty string, not null; of these
     * seven, only phones has a setter.
     */
    private String phones;

    private String relations;
    private String emails;
    private String dates;
    private String companies;
    private String schools;
    private String addrs;
    /**
     * type and extra are the last two bits of the second mask; type defaults to 0 and extra to
     * null, and neither has a setter.
     */
    private Integer type;
    private Integer extra;

    /**
     * Stores every argument exactly as given, with no validation, so null is accepted for any
     * reference field, uid included.
     */
    public UserEntity(
            String uid,
            String avatar,
            String defAvatar,
            String name,
            Integer star,
            String remarkAlias,
            String remarkPhone,
            String remarkText,
            Integer detail,
            Integer friendShipStatus,
            Integer fromWay,
            Integer read,
            String phone,
            String extraPhone,
            Integer gender,
            String region,
            String regionId,
            String bio,
            String bbId,
            int bbIdSet,
            String fName,
            String lName,
            String qrCode,
            String token,
            String applyUid,
            String fromId,
            String phonePrefix,
            Integer blockStatus,
            Long agreeTime,
            Integer status,
            String phones,
            String relations,
            String emails,
            String dates,
            String companies,
            String schools,
            String addrs,
            Integer type,
            Integer extra) {
        this.uid = uid;
        this.avatar = avatar;
        this.defAvatar = defAvatar;
        this.name = name;
        this.star = star;
        this.remarkAlias = remarkAlias;
        this.remarkPhone = remarkPhone;
        this.remarkText = remarkText;
        this.detail = detail;
        this.friendShipStatus = friendShipStatus;
        this.fromWay = fromWay;
        this.read = read;
        this.phone = phone;
        this.extraPhone = extraPhone;
        this.gender = gender;
        this.region = region;
        this.regionId = regionId;
        this.bio = bio;
        this.bbId = bbId;
        this.bbIdSet = bbIdSet;
        this.fName = fName;
        this.lName = lName;
        this.qrCode = qrCode;
        this.token = token;
        this.applyUid = applyUid;
        this.fromId = fromId;
        this.phonePrefix = phonePrefix;
        this.blockStatus = blockStatus;
        this.agreeTime = agreeTime;
        this.status = status;
        this.phones = phones;
        this.relations = relations;
        this.emails = emails;
        this.dates = dates;
        this.companies = companies;
        this.schools = schools;
        this.addrs = addrs;
        this.type = type;
        this.extra = extra;
    }

    // Substitutes the default value for every argument whose bit is set in the masks.
    public UserEntity(
            String uid,
            String avatar,
            String defAvatar,
            String name,
            Integer star,
            String remarkAlias,
            String remarkPhone,
            String remarkText,
            Integer detail,
            Integer friendShipStatus,
            Integer fromWay,
            Integer read,
            String phone,
            String extraPhone,
            Integer gender,
            String region,
            String regionId,
            String bio,
            String bbId,
            int bbIdSet,
            String fName,
            String lName,
            String qrCode,
            String token,
            String applyUid,
            String fromId,
            String phonePrefix,
            Integer blockStatus,
            Long agreeTime,
            Integer status,
            String phones,
            String relations,
            String emails,
            String dates,
            String companies,
            String schools,
            String addrs,
            Integer type,
            Integer extra,
            int mask,
            int mask2,
            DefaultConstructorMarker marker) {
        // Bit 0x1 of mask is never tested, so uid always passes through unchanged. The other 31
        // bits of mask cover avatar through relations in parameter order, and relations sits on
        // 0x80000000, the sign bit, which the & test handles like any other bit. mask2 bits 0x1 to
        // 0x40 cover emails through extra, and marker is never read. For example, a mask of 0x10
        // alone replaces star with 0 and leaves every other argument as passed.
        this(
                uid,
                (mask & 0x2) != 0 ? null : avatar,
                (mask & 0x4) != 0 ? null : defAvatar,
                (mask & 0x8) != 0 ? null : name,
                (mask & 0x10) != 0 ? Integer.valueOf(0) : star,
                (mask & 0x20) != 0 ? "" : remarkAlias,
                (mask & 0x40) != 0 ? "" : remarkPhone,
                (mask & 0x80) != 0 ? null : remarkText,
                (mask & 0x100) != 0 ? Integer.valueOf(1) : detail,
                (mask & 0x200) != 0 ? null : friendShipStatus,
                (mask & 0x400) != 0 ? Integer.valueOf(0) : fromWay,
                (mask & 0x800) != 0 ? Integer.valueOf(1) : read,
                (mask & 0x1000) != 0 ? null : phone,
                (mask & 0x2000) != 0 ? null : extraPhone,
                (mask & 0x4000) != 0 ? Integer.valueOf(0) : gender,
                (mask & 0x8000) != 0 ? null : region,
                (mask & 0x10000) != 0 ? null : regionId,
                (mask & 0x20000) != 0 ? null : bio,
                (mask & 0x40000) != 0 ? null : bbId,
                (mask & 0x80000) != 0 ? 0 : bbIdSet,
                (mask & 0x100000) != 0 ? null : fName,
                (mask & 0x200000) != 0 ? null : lName,
                (mask & 0x400000) != 0 ? null : qrCode,
                (mask & 0x800000) != 0 ? null : token,
                (mask & 0x1000000) != 0 ? null : applyUid,
                (mask & 0x2000000) != 0 ? null : fromId,
                (mask & 0x4000000) != 0 ? "" : phonePrefix,
                (mask & 0x8000000) != 0 ? Integer.valueOf(0) : blockStatus,
                (mask & 0x10000000) != 0 ? Long.valueOf(0L) : agreeTime,
                (mask & 0x20000000) != 0 ? Integer.valueOf(1) : status,
                (mask & 0x40000000) != 0 ? "" : phones,
                (mask & 0x80000000) != 0 ? "" : relations,
                (mask2 & 0x1) != 0 ? "" : emails,
                (mask2 & 0x2) != 0 ? "" : dates,
                (mask2 & 0x4) != 0 ? "" : companies,
                (mask2 & 0x8) != 0 ? "" : schools,
                (mask2 & 0x10) != 0 ? "" : addrs,
                (mask2 & 0x20) != 0 ? Integer.valueOf(0) : type,
                (mask2 & 0x40) != 0 ? null : extra
        );
    }

    /**
     * relations, emails, dates, companies, schools and addrs have getters but no setters, so they
     * are fixed once the entity is built.
     */
    public final String getRelations() {
        return this.relations;
    }

    public final String getRemarkAlias() {
        return this.remarkAlias;
    }

    public final String getRemarkPhone() {
        return this.remarkPhone;
    }

    public final String getRemarkText() {
        return this.remarkText;
    }

    public final String getSchools() {
        return this.schools;
    }

    public final Integer getStatus() {
        return this.status;
    }

    /**
     * token has no setter and is printed in full by toString.
     */
    public final String getToken() {
        return this.token;
    }

    public final Integer getType() {
        return this.type;
    }

    public final String getUid() {
        return this.uid;
    }

    public final Integer getDetail() {
        return this.detail;
    }

    public final Integer getRead() {
        return this.read;
    }

    public final int getBbIdSet() {
        return this.bbIdSet;
    }

    /**
     * star can be null only when the explicit constructor received null; through the mask
     * constructor with bit 0x10 set, it is 0.
     */
    public final Integer getStar() {
        return star;
    }

    /** A user known by uid only; every other field takes its default (the masks mark all but uid). */
    public UserEntity(String uid) {
        // Traced through the mask constructor: 0xFFFFFFFE sets every bit of mask except 0x1, and
        // 0x7F sets the seven bits of mask2. So the null passed for star becomes 0, detail becomes
        // 1, phones becomes an empty string and agreeTime becomes 0L, while avatar stays null.
        this(uid, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                0xFFFFFFFE, 0x7F, null);
    }

    /**
     * The setters below are the only way to change a field after construction. They cover 19 of
     * the 39 fields, and none of them checks for null.
     */
    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setDefAvatar(String defAvatar) {
        this.defAvatar = defAvatar;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setGender(Integer gender) {
        this.gender = gender;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final void setBio(String bio) {
        this.bio = bio;
    }

    public final void setBbId(String bbId) {
        this.bbId = bbId;
    }

    /**
     * Independent of setBbId: neither setter changes the other field.
     */
    public final void setBbIdSet(int bbIdSet) {
        this.bbIdSet = bbIdSet;
    }

    public final void setFName(String fName) {
        this.fName = fName;
    }

    public final void setLName(String lName) {
        this.lName = lName;
    }

    public final void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public final void setPhones(String phones) {
        this.phones = phones;
    }

    /**
     * Accepts null, which replaces the 0L default that the mask constructor would have given.
     */
    public final void setAgreeTime(Long agreeTime) {
        this.agreeTime = agreeTime;
    }

    public final void setApplyUid(String applyUid) {
        this.applyUid = applyUid;
    }

    public final void setBlockStatus(Integer blockStatus) {
        this.blockStatus = blockStatus;
    }

    public final void setFriendShipStatus(Integer friendShipStatus) {
        this.friendShipStatus = friendShipStatus;
    }

    public final void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public final void setFromWay(Integer fromWay) {
        this.fromWay = fromWay;
    }

    /**
     * Two entities with the same uid are equal even when every other field differs. Two entities
     * with null uids are also equal, because Intrinsics.areEqual treats two nulls as equal. The
     * class is final, so the instanceof test admits only UserEntity itself.
     */
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        } else if (!(other instanceof UserEntity)) {
            return false;
        } else {
            return Intrinsics.areEqual(this.uid, ((UserEntity) other).uid) ? true : false;
        }
    }

    public final String getAddrs() {
        return this.addrs;
    }

    public final Long getAgreeTime() {
        return this.agreeTime;
    }

    public final String getApplyUid() {
        return this.applyUid;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final String getBbId() {
        return this.bbId;
    }

    public final String getBio() {
        return this.bio;
    }

    public final Integer getBlockStatus() {
        return this.blockStatus;
    }

    public final String getCompanies() {
        return this.companies;
    }

    /**
     * Agrees with equals by using only uid; a null uid makes this call throw NullPointerException.
     */
    public int hashCode() {
        return this.uid.hashCode();
    }

    public final String getDates() {
        return this.dates;
    }

    public final String getDefAvatar() {
        return this.defAvatar;
    }

    public final String getEmails() {
        return this.emails;
    }

    /**
     * extraPhone defaults to null and, unlike phone, has no setter.
     */
    public final String getExtraPhone() {
        return this.extraPhone;
    }

    public final String getFName() {
        return this.fName;
    }

    /**
     * Besides extra, friendShipStatus is the only Integer that the mask constructor defaults to
     * null.
     */
    public final Integer getFriendShipStatus() {
        return this.friendShipStatus;
    }

    public final String getFromId() {
        return this.fromId;
    }

    public final Integer getFromWay() {
        return this.fromWay;
    }


    public final Integer getGender() {
        return this.gender;
    }

    public final String getLName() {
        return this.lName;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * extra is the one field that toString leaves out.
     */
    public final Integer getExtra() {
        return this.extra;
    }

    /**
     * uid and phonePrefix are wrapped in single quotes. star, detail, read and bbIdSet appear
     * under the labels isStar, isDetail, isRead and isSetBBId, and null fields print as the word
     * null.
     */
    public String toString() {
        return "UserEntity(uid='" + this.uid + "', avatar=" + this.avatar + ",defAvatar=" + this.defAvatar + ", name=" + this.name + ", isStar=" + this.star + ", remarkAlias=" + this.remarkAlias + ", remarkPhone=" + this.remarkPhone + ", remarkText=" + this.remarkText + ", isDetail=" + this.detail + ", friendShipStatus=" + this.friendShipStatus + ", fromWay=" + this.fromWay + ", isRead=" + this.read + ", phone=" + this.phone + ", extraPhone=" + this.extraPhone + ", gender=" + this.gender + ", region=" + this.region + ", regionId=" + this.regionId + ", bio=" + this.bio + ", bbId=" + this.bbId + ", isSetBBId=" + this.bbIdSet + ", fName=" + this.fName + ", lName=" + this.lName + ", qrCode=" + this.qrCode + ", token=" + this.token + ", applyUid=" + this.applyUid + ", fromId=" + this.fromId + ", phonePrefix='" + this.phonePrefix + "', blockStatus=" + this.blockStatus + ", agreeTime=" + this.agreeTime + ", status=" + this.status + ", phones=" + this.phones + ", relations=" + this.relations + ", emails=" + this.emails + ", dates=" + this.dates + ", companies=" + this.companies + ", schools=" + this.schools + ", addrs=" + this.addrs + ", type=" + this.type + ')';
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getPhonePrefix() {
        return this.phonePrefix;
    }

    public final String getPhones() {
        return this.phones;
    }

    public final String getQrCode() {
        return this.qrCode;
    }

    public final String getRegion() {
        return this.region;
    }

    /**
     * regionId has no setter, so a change made through setRegion leaves regionId as it was
     * constructed.
     */
    public final String getRegionId() {
        return this.regionId;
    }
}
