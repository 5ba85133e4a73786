/*
 * Holds one user record of nineteen fields with value semantics: two records are equal, and hash
 * alike, when every field matches. The full constructor rejects a null uid or phonePrefix and
 * stores the rest as given. The masked constructor fills in defaults and then delegates to the
 * full one. After construction only name can change, through setName; the other fields are read
 * through getters, and equals, hashCode and toString all walk the fields in constructor order.
 */
package user;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UserResult {
    private String avatar;
    private String bbId;
    /**
     * The only primitive and final field, so it is never null; equals compares it with != and
     * hashCode hashes it with Integer.hashCode.
     */
    private final int isSetBBId;
    private String bio;
    private String defAvatar;
    private String fName;
    private Integer gender;
    private String lName;
    /**
     * The only field with a setter, so it is the only one that can change after construction;
     * since equals and hashCode read it, a record must not be renamed while it sits in a HashMap
     * key or HashSet.
     */
    private String name;
    private Integer options;
    private String phone;
    private String phonePrefix;
    /**
     * Guaranteed non-null by the constructor check, which lets hashCode call
     * phonePrefix.hashCode() without a null guard.
     */
    private String qrCode;
    private String region;
    private String regionId;
    private Integer status;
    /**
     * Guaranteed non-null by the constructor check, so hashCode starts from uid.hashCode() with no
     * null branch.
     */
    private String uid;
    private Integer isRead;
    private Integer type;

    public UserResult(
            String uid,
            String avatar,
            String defAvatar,
            String name,
            Integer isRead,
            String phone,
            Integer gender,
            String region,
            String regionId,
            String bio,
            String bbId,
            int bBId,
            String fName,
            String lName,
            String qrCode,
            String phonePrefix,
            Integer status,
            Integer type,
            Integer options) {
        // Both checks run before any field is assigned, so a null uid or phonePrefix fails at
        // construction rather than later in hashCode.
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(phonePrefix, "phonePrefix");
        this.uid = uid;
        this.avatar = avatar;
        this.defAvatar = defAvatar;
        this.name = name;
        this.isRead = isRead;
        this.phone = phone;
        this.gender = gender;
        this.region = region;
        this.regionId = regionId;
        this.bio = bio;
        this.bbId = bbId;
        // The parameter named bBId is the value stored in isSetBBId; it is not the bbId string.
        this.isSetBBId = bBId;
        this.fName = fName;
        this.lName = lName;
        this.qrCode = qrCode;
        this.phonePrefix = phonePrefix;
        this.status = status;
        this.type = type;
        this.options = options;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public UserResult(
            String uid,
            String avatar,
            String defAvatar,
            String name,
            Integer isRead,
            String phone,
            Integer gender,
            String region,
            String regionId,
            String bio,
            String bbId,
            int isSetBBId,
            String fName,
            String lName,
            String qrCode,
            String phonePrefix,
            Integer status,
            Integer type,
            Integer options,
            int mask,
            DefaultConstructorMarker marker) {
        // uid has no bit because it is always passed through. Bits 2 to 262144 follow the
        // remaining parameters in order. For example, mask 80 (16 + 64) sets isRead to 1 and
        // gender to 0 and keeps every other argument. The phonePrefix default is non-null, so the
        // null check in the full constructor still passes.
        this(
                uid,
                (mask & 2) != 0 ? null : avatar,
                (mask & 4) != 0 ? null : defAvatar,
                (mask & 8) != 0 ? null : name,
                (mask & 16) != 0 ? Integer.valueOf(1) : isRead,
                (mask & 32) != 0 ? null : phone,
                (mask & 64) != 0 ? Integer.valueOf(0) : gender,
                (mask & 128) != 0 ? null : region,
                (mask & 256) != 0 ? null : regionId,
                (mask & 512) != 0 ? null : bio,
                (mask & 1024) != 0 ? null : bbId,
                (mask & 2048) != 0 ? 0 : isSetBBId,
                (mask & 4096) != 0 ? null : fName,
                (mask & 8192) != 0 ? null : lName,
                (mask & 16384) != 0 ? null : qrCode,
                (mask & 32768) != 0 ? "" : phonePrefix,
                (mask & 65536) != 0 ? Integer.valueOf(1) : status,
                (mask & 131072) != 0 ? Integer.valueOf(0) : type,
                (mask & 262144) != 0 ? null : options);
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

    public final String getDefAvatar() {
        return this.defAvatar;
    }

    public final String getFName() {
        return this.fName;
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

    public final String getRegion() {
        return this.region;
    }

    public final String getRegionId() {
        return this.regionId;
    }

    /**
     * Compares fields in the same order as the constructor; Intrinsics.areEqual treats two nulls
     * as equal and otherwise calls equals, so boxed Integers compare by value.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserResult)) {
            return false;
        }
        UserResult userResult = (UserResult) obj;
        if (!Intrinsics.areEqual(this.uid, userResult.uid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.avatar, userResult.avatar)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.defAvatar, userResult.defAvatar)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, userResult.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isRead, userResult.isRead)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phone, userResult.phone)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gender, userResult.gender)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.region, userResult.region)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.regionId, userResult.regionId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bio, userResult.bio)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bbId, userResult.bbId)) {
            return false;
        }
        // isSetBBId is a primitive int, so it is compared directly instead of through areEqual.
        if (this.isSetBBId != userResult.isSetBBId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fName, userResult.fName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lName, userResult.lName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.qrCode, userResult.qrCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phonePrefix, userResult.phonePrefix)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.status, userResult.status)) {
            return false;
        }
        // The last two fields are folded into one expression; the record is equal only if both
        // match.
        return Intrinsics.areEqual(this.type, userResult.type) && Intrinsics.areEqual(this.options, userResult.options);
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getPhonePrefix() {
        return this.phonePrefix;
    }

    public final String getQrCode() {
        return this.qrCode;
    }

    public final Integer getStatus() {
        return this.status;
    }

    /**
     * Uses the usual 31-multiplier polynomial over the same fields and order as equals, so equal
     * records always hash the same. A null field adds 0 before the next multiplication. With two
     * fields the value would be uid.hashCode() * 31 + (avatar == null ? 0 : avatar.hashCode()).
     * Intermediate int overflow simply wraps.
     */
    public int hashCode() {
        int hashUid = this.uid.hashCode() * 31;
        String avatar = this.avatar;
        int hashAvatar = (hashUid + (avatar == null ? 0 : avatar.hashCode())) * 31;
        String defAvatar = this.defAvatar;
        int hashDefAvatar = (hashAvatar + (defAvatar == null ? 0 : defAvatar.hashCode())) * 31;
        String name = this.name;
        int hashName = (hashDefAvatar + (name == null ? 0 : name.hashCode())) * 31;
        Integer isRead = this.isRead;
        int hashIsRead = (hashName + (isRead == null ? 0 : isRead.hashCode())) * 31;
        String phone = this.phone;
        int hashPhone = (hashIsRead + (phone == null ? 0 : phone.hashCode())) * 31;
        Integer gender = this.gender;
        int hashGender = (hashPhone + (gender == null ? 0 : gender.hashCode())) * 31;
        String region = this.region;
        int hashRegion = (hashGender + (region == null ? 0 : region.hashCode())) * 31;
        String regionId = this.regionId;
        int hashRegionId = (hashRegion + (regionId == null ? 0 : regionId.hashCode())) * 31;
        String bio = this.bio;
        int hashBio = (hashRegionId + (bio == null ? 0 : bio.hashCode())) * 31;
        String bbId = this.bbId;
        // Folds in three steps at once: bbId, then isSetBBId, then fName, each followed by a
        // multiplication by 31.
        int hashFName =
                ((((hashBio + (bbId == null ? 0 : bbId.hashCode())) * 31)
                                        + Integer.hashCode(this.isSetBBId))
                                * 31
                        + (this.fName == null ? 0 : this.fName.hashCode()))
                        * 31;
        String lName = this.lName;
        int hashLName = (hashFName + (lName == null ? 0 : lName.hashCode())) * 31;
        String qrCode = this.qrCode;
        // Folds in qrCode, then phonePrefix with no null check since the constructor forbids null,
        // then status.
        int hashStatus =
                ((((hashLName + (qrCode == null ? 0 : qrCode.hashCode())) * 31)
                                        + this.phonePrefix.hashCode())
                                * 31
                        + (this.status == null ? 0 : this.status.hashCode()))
                        * 31;
        Integer type = this.type;
        int hashType = (hashStatus + (type == null ? 0 : type.hashCode())) * 31;
        Integer options = this.options;
        // The last term is added without a further multiplication by 31, which ends the
        // polynomial.
        return hashType + (options != null ? options.hashCode() : 0);
    }

    public final Integer getOptions() {
        return this.options;
    }

    public final String getUid() {
        return this.uid;
    }

    public final Integer getType() {
        return this.type;
    }

    public final Integer getIsRead() {
        return this.isRead;
    }

    public final int getIsSetBBId() {
        return this.isSetBBId;
    }

    /**
     * This changes the result of equals, hashCode and toString for this instance.
     */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Lists every field in constructor order; null fields are printed as the text "null".
     */
    public String toString() {
        return "UserResult(uid="
                + this.uid
                + ", avatar="
                + this.avatar
                + ", defAvatar="
                + this.defAvatar
                + ", name="
                + this.name
                + ", isRead="
                + this.isRead
                + ", phone="
                + this.phone
                + ", gender="
                + this.gender
                + ", region="
                + this.region
                + ", regionId="
                + this.regionId
                + ", bio="
                + this.bio
                + ", bbId="
                + this.bbId
                + ", isSetBBId="
                + this.isSetBBId
                + ", fName="
                + this.fName
                + ", lName="
                + this.lName
                + ", qrCode="
                + this.qrCode
                + ", phonePrefix="
                + this.phonePrefix
                + ", status="
                + this.status
                + ", type="
                + this.type
                + ", options="
                + this.options
                + ")";
    }
}
