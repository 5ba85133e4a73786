package meeting.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Value holder for a meeting user's avatar; equality and hashing cover all four fields, so
 * changing any field changes its hash.
 */
public final class MeetingAvatarResult {
    private String avatar;
    private String meetingId;
    private String meetingUserId;
    private String uid;

    /**
     * meetingUserId, meetingId and uid must be non-null and the constructor throws otherwise;
     * avatar alone may be null.
     */
    public MeetingAvatarResult(String meetingUserId2, String meetingId2, String uid2, String avatar2) {
        Intrinsics.checkNotNullParameter(meetingUserId2, "meetingUserId");
        Intrinsics.checkNotNullParameter(meetingId2, "meetingId");
        Intrinsics.checkNotNullParameter(uid2, "uid");
        this.meetingUserId = meetingUserId2;
        this.meetingId = meetingId2;
        this.uid = uid2;
        this.avatar = avatar2;
    }

    public final String getMeetingUserId() {
        return this.meetingUserId;
    }

    public final void setMeetingUserId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.meetingUserId = str;
    }

    public final String getMeetingId() {
        return this.meetingId;
    }

    public final void setMeetingId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.meetingId = str;
    }

    public final String getUid() {
        return this.uid;
    }

    public final void setUid(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.uid = str;
    }

    // Each set bit of the mask replaces the matching argument with its default value.
    public MeetingAvatarResult(String str, String str2, String str3, String str4, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask 15 sets all four bits, so the no-argument constructor yields empty strings
        // everywhere, including an empty rather than null avatar.
        this((i & 1) != 0 ? "" : str, (i & 2) != 0 ? "" : str2, (i & 4) != 0 ? "" : str3, (i & 8) != 0 ? "" : str4);
    }

    public MeetingAvatarResult() {
        this((String) null, (String) null, (String) null, (String) null, 15, (DefaultConstructorMarker) null);
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final void setAvatar(String str) {
        this.avatar = str;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MeetingAvatarResult)) {
            return false;
        }
        MeetingAvatarResult meetingAvatarResult = (MeetingAvatarResult) obj;
        if (!Intrinsics.areEqual(this.meetingUserId, meetingAvatarResult.meetingUserId) || !Intrinsics.areEqual(this.meetingId, meetingAvatarResult.meetingId) || !Intrinsics.areEqual(this.uid, meetingAvatarResult.uid) || !Intrinsics.areEqual(this.avatar, meetingAvatarResult.avatar)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // avatar is the only field that may be null, so it alone is guarded before hashing; null
        // contributes 0.
        int result = ((((this.meetingUserId.hashCode() * 31) + this.meetingId.hashCode()) * 31) + this.uid.hashCode()) * 31;
        String str = this.avatar;
        return result + (str == null ? 0 : str.hashCode());
    }

    public String toString() {
        return "MeetingAvatarResult(meetingUserId=" + this.meetingUserId + ", meetingId=" + this.meetingId + ", uid=" + this.uid + ", avatar=" + this.avatar + ')';
    }
}
