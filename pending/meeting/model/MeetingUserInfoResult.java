package meeting.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds a meeting user's name and avatar; name must be non-null, unlike avatar.
 */
public final class MeetingUserInfoResult {
    private String avatar;
    private String meetingId;
    private String meetingUserId;
    private String name;
    private String uid;

    /**
     * Four String parameters are checked for null; only avatar may be null.
     */
    public MeetingUserInfoResult(String meetingUserId2, String meetingId2, String uid2, String name2, String avatar2) {
        Intrinsics.checkNotNullParameter(meetingUserId2, "meetingUserId");
        Intrinsics.checkNotNullParameter(meetingId2, "meetingId");
        Intrinsics.checkNotNullParameter(uid2, "uid");
        Intrinsics.checkNotNullParameter(name2, "name");
        this.meetingUserId = meetingUserId2;
        this.meetingId = meetingId2;
        this.uid = uid2;
        this.name = name2;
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

    public final String getName() {
        return this.name;
    }

    public final void setName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.name = str;
    }

    // Each set bit of the mask replaces the matching argument with its default value.
    public MeetingUserInfoResult(String str, String str2, String str3, String str4, String str5, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bits 1 to 16 map to the five parameters in order. The no-argument constructor
        // passes 31, which sets all five bits, so every field is "", and avatar starts as ""
        // rather than null.
        this((i & 1) != 0 ? "" : str, (i & 2) != 0 ? "" : str2, (i & 4) != 0 ? "" : str3, (i & 8) != 0 ? "" : str4, (i & 16) != 0 ? "" : str5);
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final void setAvatar(String str) {
        this.avatar = str;
    }

    public MeetingUserInfoResult() {
        this((String) null, (String) null, (String) null, (String) null, (String) null, 31, (DefaultConstructorMarker) null);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MeetingUserInfoResult)) {
            return false;
        }
        MeetingUserInfoResult meetingUserInfoResult = (MeetingUserInfoResult) obj;
        if (!Intrinsics.areEqual(this.meetingUserId, meetingUserInfoResult.meetingUserId) || !Intrinsics.areEqual(this.meetingId, meetingUserInfoResult.meetingId) || !Intrinsics.areEqual(this.uid, meetingUserInfoResult.uid) || !Intrinsics.areEqual(this.name, meetingUserInfoResult.name) || !Intrinsics.areEqual(this.avatar, meetingUserInfoResult.avatar)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Only avatar can be null, so it is the only field whose hash is guarded.
        int result = ((((((this.meetingUserId.hashCode() * 31) + this.meetingId.hashCode()) * 31) + this.uid.hashCode()) * 31) + this.name.hashCode()) * 31;
        String str = this.avatar;
        return result + (str == null ? 0 : str.hashCode());
    }

    public String toString() {
        return "MeetingUserInfoResult(meetingUserId=" + this.meetingUserId + ", meetingId=" + this.meetingId + ", uid=" + this.uid + ", name=" + this.name + ", avatar=" + this.avatar + ')';
    }
}
