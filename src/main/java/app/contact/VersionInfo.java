/*
 * A value type for an app version record, filled from JSON through Gson's SerializedName keys and
 * passed as a Parcelable. equals, hashCode and toString all cover the same six fields. In the
 * parcel, the nullable Integers and the log list each carry a leading 0 or 1 presence flag, and
 * VersionInfoCreator reads them back in the write order.
 */
package app.contact;

import android.os.Parcel;
import android.os.Parcelable;

import com.im.bbchat.vo.UpdateVersionLogsVo;

import java.util.ArrayList;
import java.util.List;

public final class VersionInfo implements Parcelable {
    public static final Parcelable.Creator<VersionInfo> CREATOR = new VersionInfoCreator();
    /**
     * Gson maps the JSON keys named in SerializedName onto these fields. version and logs use
     * their own field names as keys.
     */
    @com.google.gson.annotations.SerializedName("audit_status")
    private Integer auditStatus;
    @com.google.gson.annotations.SerializedName("download_url")
    private String downloadUrl;
    @com.google.gson.annotations.SerializedName("is_force")
    private Integer force;
    @com.google.gson.annotations.SerializedName("_id")
    private String id;
    private List<UpdateVersionLogsVo> logs;
    private String version;

    public VersionInfo() {
        // Mask 63 sets all six default bits. id, version and downloadUrl start as "", force as 0,
        // auditStatus as 1, and logs as an empty ArrayList rather than null.
        this(null, null, null, null, null, null, 63, null);
    }

    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    public final List<UpdateVersionLogsVo> getLogs() {
        return this.logs;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VersionInfo)) {
            return false;
        }
        VersionInfo versionInfo = (VersionInfo) obj;
        // Each clause !(areEqual(a, b) ^ true) reduces to areEqual(a, b), which counts two nulls
        // as equal. logs compare with List.equals, so element order and each entry's equals both
        // matter.
        return !(kotlin.jvm.internal.Intrinsics.areEqual(this.id, versionInfo.id) ^ true) && !(kotlin.jvm.internal.Intrinsics.areEqual(this.version, versionInfo.version) ^ true) && !(kotlin.jvm.internal.Intrinsics.areEqual(this.downloadUrl, versionInfo.downloadUrl) ^ true) && !(kotlin.jvm.internal.Intrinsics.areEqual(this.force, versionInfo.force) ^ true) && !(kotlin.jvm.internal.Intrinsics.areEqual(this.auditStatus, versionInfo.auditStatus) ^ true) && !(kotlin.jvm.internal.Intrinsics.areEqual(this.logs, versionInfo.logs) ^ true);
    }

    public final String getVersion() {
        return this.version;
    }

    public final boolean isForce() {
        Integer force = this.force;
        // Only the value 1 counts as forced; null, 0 and any other value give false.
        return (force != null ? force.intValue() : 0) == 1;
    }

    public int hashCode() {
        String id = this.id;
        int logsHash = 0;
        // A multiply-by-31 fold over the same six fields equals compares, adding 0 for each null.
        // With all fields null the hash is 0.
        int hash = ((id != null ? id.hashCode() : 0) * 31) + (this.version != null ? this.version.hashCode() : 0);
        String downloadUrl = this.downloadUrl;
        int hash2 = ((((((hash * 31) + (downloadUrl != null ? downloadUrl.hashCode() : 0)) * 31) + (this.force != null ? this.force.hashCode() : 0)) * 31) + (this.auditStatus != null ? this.auditStatus.hashCode() : 0)) * 31;
        List<UpdateVersionLogsVo> logs = this.logs;
        if (logs != null) {
            logsHash = logs.hashCode();
        }
        return hash2 + logsHash;
    }

    public final void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final void setForce(Integer force) {
        this.force = force;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public String toString() {
        return "UpdateVersionVo(id=" + this.id + ", version=" + this.version + ", downloadUrl=" + this.downloadUrl + ", force=" + this.force + ", auditStatus=" + this.auditStatus + ", logs=" + this.logs + ')';
    }

    public final void setLogs(List<UpdateVersionLogsVo> logs) {
        this.logs = logs;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.id);
        parcel.writeString(this.version);
        parcel.writeString(this.downloadUrl);
        // force 1 writes 1 and then 1; null writes a single 0. Reading a value without first
        // reading its flag would shift every later field.
        Integer force = this.force;
        if (force == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(force.intValue());
        }
        Integer auditStatus = this.auditStatus;
        if (auditStatus == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(auditStatus.intValue());
        }
        List<UpdateVersionLogsVo> logs = this.logs;
        // A null list writes one 0 and returns. Otherwise the method writes 1, then the size, then
        // each entry, so an empty list writes 1, 0 and nothing more. A null element would throw.
        if (logs == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeInt(logs.size());
        for (UpdateVersionLogsVo updateVersionLogsVo : logs) {
            updateVersionLogsVo.writeToParcel(parcel, flags);
        }
    }

    public static final class VersionInfoCreator implements Parcelable.Creator<VersionInfo> {
        @Override // android.os.Parcelable.Creator
        public final VersionInfo createFromParcel(Parcel parcel) {
            ArrayList logs;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "parcel");
            String id = parcel.readString();
            String version = parcel.readString();
            String downloadUrl = parcel.readString();
            // Each flag read decides whether another int is consumed, which keeps these reads in
            // step with writeToParcel.
            Integer force = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            Integer auditStatus = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            if (parcel.readInt() == 0) {
                logs = null;
            } else {
                // Reads exactly size entries through UpdateVersionLogsVo.CREATOR. A size of 0
                // leaves the loop at once with an empty list.
                int size = parcel.readInt();
                ArrayList readLogs = new ArrayList(size);
                int index = 0;
                while (true) {
                    if (!(index != size)) {
                        break;
                    }
                    index++;
                    readLogs.add(UpdateVersionLogsVo.CREATOR.createFromParcel(parcel));
                }
                logs = readLogs;
            }
            // The presence flag keeps a null list null and an empty list empty across a round
            // trip.
            return new VersionInfo(id, version, downloadUrl, force, auditStatus, logs);
        }

        @Override // android.os.Parcelable.Creator
        public final VersionInfo[] newArray(int size) {
            return new VersionInfo[size];
        }
    }

    public VersionInfo(String id, String version, String downloadUrl, Integer force, Integer auditStatus, List<UpdateVersionLogsVo> logs) {
        this.id = id;
        this.version = version;
        this.downloadUrl = downloadUrl;
        this.force = force;
        this.auditStatus = auditStatus;
        this.logs = logs;
    }

    public VersionInfo(String id, String version, String downloadUrl, Integer force, Integer auditStatus, List logs, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bits 1, 2 and 4 default id, version and downloadUrl. Bits 8 and 16 default force and
        // auditStatus. Bit 32 defaults logs.
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? "" : version, (mask & 4) != 0 ? "" : downloadUrl, (mask & 8) != 0 ? Integer.valueOf(0) : force, (mask & 16) != 0 ? Integer.valueOf(1) : auditStatus, (mask & 32) != 0 ? new ArrayList() : logs);
    }
}
