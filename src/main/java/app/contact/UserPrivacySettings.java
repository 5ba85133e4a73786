/*
 * Holds one user's contact-discovery privacy flags as int fields, mapped to JSON keys through Gson
 * annotations and passed between Android components as a Parcelable. Values come in through the
 * full constructor, through the no-argument constructor (which applies every default) or through
 * the setters. writeToParcel writes them out, and UserPrivacySettingsCreator reads them back in
 * the same order. equals and hashCode both cover all eight fields, so two instances match only
 * when the id and every flag agree.
 */
package app.contact;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UserPrivacySettings implements Parcelable {
    /**
     * Android looks up this static field by name when rebuilding an instance from a Parcel.
     */
    public static final Parcelable.Creator<UserPrivacySettings> CREATOR = new UserPrivacySettingsCreator();
    @SerializedName("id")
    private String userId;
    @SerializedName("find_f_tid")
    private int findByTid;
    @SerializedName("find_f_phone")
    private int findByPhone;
    @SerializedName("add_f_group")
    private int addByGroup;
    @SerializedName("add_f_card")
    private int addByCard;
    @SerializedName("add_f_moments")
    private int addByMoments;
    @SerializedName("add_f_disc")
    private int addByDisc;
    @SerializedName("auto_add_friend")
    private int autoAddFriend;

    public UserPrivacySettings(String userId, int findByTid, int findByPhone, int addByGroup, int addByCard, int addByMoments, int addByDisc, int autoAddFriend) {
        this.userId = userId;
        this.findByTid = findByTid;
        this.findByPhone = findByPhone;
        this.addByGroup = addByGroup;
        this.addByCard = addByCard;
        this.addByMoments = addByMoments;
        this.addByDisc = addByDisc;
        this.autoAddFriend = autoAddFriend;
    }

    // Default-arguments constructor: each set bit in mask replaces the matching argument with its default
    public UserPrivacySettings(String userId, int findByTid, int findByPhone, int addByGroup, int addByCard, int addByMoments, int addByDisc, int autoAddFriend, int mask, DefaultConstructorMarker marker) {
        // Each bit picks one argument in declaration order, from 1 for userId up to 128 for
        // autoAddFriend. For example, mask 3 replaces only userId (with "") and findByTid (with
        // 1). Mask 255 gives userId "", findByTid 1, findByPhone 1, addByGroup 1, addByCard 0,
        // addByMoments 1, addByDisc 1 and autoAddFriend 2.
        this((mask & 1) != 0 ? "" : userId, (mask & 2) != 0 ? 1 : findByTid, (mask & 4) != 0 ? 1 : findByPhone, (mask & 8) != 0 ? 1 : addByGroup, (mask & 16) != 0 ? 0 : addByCard, (mask & 32) != 0 ? 1 : addByMoments, (mask & 64) != 0 ? 1 : addByDisc, (mask & 128) != 0 ? 2 : autoAddFriend);
    }

    public UserPrivacySettings() {
        // 255 sets all eight low bits, so every null and zero passed here is discarded in favour
        // of the defaults.
        this(null, 0, 0, 0, 0, 0, 0, 0, 255, null);
    }

    public final boolean isFindByTidEnabled() {
        // Only exactly 1 counts as enabled; 0, 2 or any other value reads as disabled. A
        // default-built instance returns true.
        return this.findByTid == 1;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setFindByTid(int findByTid) {
        this.findByTid = findByTid;
    }

    public final void setFindByPhone(int findByPhone) {
        this.findByPhone = findByPhone;
    }

    public final void setAddByGroup(int addByGroup) {
        this.addByGroup = addByGroup;
    }

    public final void setAddByCard(int addByCard) {
        this.addByCard = addByCard;
    }

    public final void setAddByMoments(int addByMoments) {
        this.addByMoments = addByMoments;
    }

    public final void setAddByDisc(int addByDisc) {
        this.addByDisc = addByDisc;
    }

    public final void setAutoAddFriend(int autoAddFriend) {
        this.autoAddFriend = autoAddFriend;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Fails before anything is written if parcel is null, so a partial write cannot happen.
        Intrinsics.checkNotNullParameter(parcel, "out");
        // This write order must match the argument order in createFromParcel. Seven of the values
        // are ints, so swapping two writes would go undetected and silently swap those flags on
        // read.
        parcel.writeString(this.userId);
        parcel.writeInt(this.findByTid);
        parcel.writeInt(this.findByPhone);
        parcel.writeInt(this.addByGroup);
        parcel.writeInt(this.addByCard);
        parcel.writeInt(this.addByMoments);
        parcel.writeInt(this.addByDisc);
        parcel.writeInt(this.autoAddFriend);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserPrivacySettings)) {
            return false;
        }
        UserPrivacySettings userPrivacySettings = (UserPrivacySettings) obj;
        // areEqual treats two null ids as equal, so it does not throw.
        if (!Intrinsics.areEqual(this.userId, userPrivacySettings.userId)) {
            return false;
        }
        if (this.findByTid != userPrivacySettings.findByTid) {
            return false;
        }
        if (this.findByPhone != userPrivacySettings.findByPhone) {
            return false;
        }
        if (this.addByGroup != userPrivacySettings.addByGroup) {
            return false;
        }
        if (this.addByCard != userPrivacySettings.addByCard) {
            return false;
        }
        if (this.addByMoments != userPrivacySettings.addByMoments) {
            return false;
        }
        if (this.addByDisc != userPrivacySettings.addByDisc) {
            return false;
        }
        return this.autoAddFriend == userPrivacySettings.autoAddFriend;
    }

    @Override
    public int hashCode() {
        String userId = this.userId;
        // Each step multiplies the running hash by 31 and adds the next field, with a null userId
        // contributing 0. It uses the same fields as equals, so equal objects always hash alike.
        return ((((((((((((((userId == null ? 0 : userId.hashCode()) * 31) + Integer.hashCode(this.findByTid)) * 31) + Integer.hashCode(this.findByPhone)) * 31) + Integer.hashCode(this.addByGroup)) * 31) + Integer.hashCode(this.addByCard)) * 31) + Integer.hashCode(this.addByMoments)) * 31) + Integer.hashCode(this.addByDisc)) * 31) + Integer.hashCode(this.autoAddFriend);
    }

    @Override
    public String toString() {
        // The labels differ from the field names: findByTid prints as bbId, addByCard as userCard
        // and addByDisc as nearby, so search logs by these labels.
        return "UserPrivacySettingVo(id=" + this.userId + ", bbId=" + this.findByTid + ", phone=" + this.findByPhone + ", group=" + this.addByGroup + ", userCard=" + this.addByCard + ", moments=" + this.addByMoments + ", nearby=" + this.addByDisc + ", autoAddFriend=" + this.autoAddFriend + ")";
    }

    public static final class UserPrivacySettingsCreator implements Parcelable.Creator<UserPrivacySettings> {
        @Override // android.os.Parcelable.Creator
        public final UserPrivacySettings createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads the string first and then seven ints, in exactly the order writeToParcel
            // produced them.
            return new UserPrivacySettings(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
        }

        @Override // android.os.Parcelable.Creator
        public final UserPrivacySettings[] newArray(int size) {
            return new UserPrivacySettings[size];
        }
    }
}
