/*
 * Holds the app configuration that Gson fills from JSON through the @SerializedName keys, and lets
 * it be passed between Android components as a Parcelable. The Parcel constructor reads values in
 * exactly the order writeToParcel writes them, and the nested PhonePrefix goes through its own
 * Parcelable code, so any field that is added or moved must change in both places at the same
 * position. CREATOR is the static field the Android framework uses to rebuild instances from a
 * Parcel.
 */
package com.im.bbchat.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class AppConfigEntity implements Parcelable {

    @SerializedName("general_ver")
    private final int generalVersion;
    @SerializedName("s_host")
    private final String sHost;
    @SerializedName("crop_host")
    private final String cropHost;
    @SerializedName("rec_money_max_amount")
    private final int recMoneyMaxAmount;
    @SerializedName("red_env_remark")
    private final String redEnvRemark;
    @SerializedName("red_env_timeout")
    private final int redEnvTimeout;
    @SerializedName("oto_red_env_max_sum")
    private final int otoRedEnvMaxSum;
    @SerializedName("rand_red_env_max_amount")
    private final int randRedEnvMaxAmount;
    @SerializedName("rand_red_env_max_sum")
    private final int randRedEnvMaxSum;
    @SerializedName("transfer_max_sum")
    private final int transferMaxSum;
    @SerializedName("phone_prefix")
    private final PhonePrefix phonePrefix;
    @SerializedName("phone_code")
    private final String phoneCode;
    @SerializedName("s3_region")
    private final String region;
    @SerializedName("s3_bucket")
    private final String bucket;
    @SerializedName("share_host")
    private final String shareHost;
    /**
     * Boxed so that a JSON reply without audit_status leaves it null instead of 0; after a Parcel
     * round trip it is never null, see writeToParcel.
     */
    @SerializedName("audit_status")
    private final Integer auditStatus;
    @SerializedName("share_url")
    private final String shareUrl;
    @SerializedName("download_url") // 更新地址
    private final String downUrl;

    /**
     * Stores every argument as given, with no range or null checks; Gson does not need this
     * constructor to fill the fields.
     */
    public AppConfigEntity(int generalVersion, String sHost, String cropHost, int recMoneyMaxAmount,
                            String redEnvRemark, int redEnvTimeout, int otoRedEnvMaxSum, int randRedEnvMaxAmount,
                            int randRedEnvMaxSum, int transferMaxSum, PhonePrefix phonePrefix,
                            String phoneCode, String region, String bucket, String shareHost,
                            Integer auditStatus, String shareUrl, String downUrl) {
        this.generalVersion = generalVersion;
        this.sHost = sHost;
        this.cropHost = cropHost;
        this.recMoneyMaxAmount = recMoneyMaxAmount;
        this.redEnvRemark = redEnvRemark;
        this.redEnvTimeout = redEnvTimeout;
        this.otoRedEnvMaxSum = otoRedEnvMaxSum;
        this.randRedEnvMaxAmount = randRedEnvMaxAmount;
        this.randRedEnvMaxSum = randRedEnvMaxSum;
        this.transferMaxSum = transferMaxSum;
        this.phonePrefix = phonePrefix;
        this.phoneCode = phoneCode;
        this.region = region;
        this.bucket = bucket;
        this.shareHost = shareHost;
        this.auditStatus = auditStatus;
        this.shareUrl = shareUrl;
        this.downUrl = downUrl;
    }

    public AppConfigEntity(Parcel parcel) {
        // Each read must line up with the matching write in writeToParcel: eleven values, then the
        // PhonePrefix read with its own class loader, then seven more; auditStatus comes back
        // through readInt and is autoboxed, so it is 0 rather than null.
        this(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt(),
                parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
                parcel.readInt(), parcel.readInt(), (PhonePrefix) parcel.readParcelable(PhonePrefix.class.getClassLoader()),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readInt(), parcel.readString(), parcel.readString());
    }

    /**
     * 0 because no field holds a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(generalVersion);
        parcel.writeString(sHost);
        parcel.writeString(cropHost);
        parcel.writeInt(recMoneyMaxAmount);
        parcel.writeString(redEnvRemark);
        parcel.writeInt(redEnvTimeout);
        parcel.writeInt(otoRedEnvMaxSum);
        parcel.writeInt(randRedEnvMaxAmount);
        parcel.writeInt(randRedEnvMaxSum);
        parcel.writeInt(transferMaxSum);
        // writeParcelable records the class name before the data, which the constructor reads back
        // with PhonePrefix's class loader; a null prefix comes back null.
        parcel.writeParcelable(phonePrefix, flags);
        parcel.writeString(phoneCode);
        parcel.writeString(region);
        parcel.writeString(bucket);
        parcel.writeString(shareHost);
        // A null auditStatus is written as 0, so an object parsed without audit_status returns 0
        // from getAuditStatus once it has been through a Parcel.
        parcel.writeInt(auditStatus != null ? auditStatus : 0);
        // shareUrl and downUrl are written as "" when null, so after a round trip they read back
        // as empty strings; the other strings above are written as they are and keep null.
        parcel.writeString(shareUrl != null ? shareUrl : "");
        parcel.writeString(downUrl != null ? downUrl : "");
    }

    /**
     * The private constructor leaves CREATOR as the only instance.
     */
    public static final class AppConfigCreator implements Parcelable.Creator<AppConfigEntity> {
        private AppConfigCreator() {
        }

        @Override
        public AppConfigEntity createFromParcel(Parcel parcel) {
            return new AppConfigEntity(parcel);
        }

        @Override
        public AppConfigEntity[] newArray(int size) {
            return new AppConfigEntity[size];
        }
    }

    public static final AppConfigCreator CREATOR = new AppConfigCreator();

    /**
     * May be null for an object straight from JSON, but 0 for one rebuilt from a Parcel.
     */
    public final Integer getAuditStatus() {
        return auditStatus;
    }

    public final String getBucket() {
        return bucket;
    }

    public final String getCropHost() {
        return cropHost;
    }

    public final String getDownUrl() {
        return downUrl;
    }

    public final int getGeneralVersion() {
        return generalVersion;
    }

    public final int getOtoRedEnvMaxSum() {
        return otoRedEnvMaxSum;
    }

    public final String getPhoneCode() {
        return phoneCode;
    }

    public final PhonePrefix getPhonePrefix() {
        return phonePrefix;
    }

    public final int getRandRedEnvMaxAmount() {
        return randRedEnvMaxAmount;
    }

    public final int getRandRedEnvMaxSum() {
        return randRedEnvMaxSum;
    }

    public final int getRecMoneyMaxAmount() {
        return recMoneyMaxAmount;
    }

    public final String getRedEnvRemark() {
        return redEnvRemark;
    }

    public final int getRedEnvTimeout() {
        return redEnvTimeout;
    }

    public final String getRegion() {
        return region;
    }

    public final String getSHost() {
        return sHost;
    }

    public final String getShareHost() {
        return shareHost;
    }

    public final String getShareUrl() {
        return shareUrl;
    }

    public final int getTransferMaxSum() {
        return transferMaxSum;
    }
}
