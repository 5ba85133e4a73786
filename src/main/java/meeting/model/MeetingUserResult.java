/*
 * Carries a full meeting-user row: the thirteen fields of the basic result plus an int status, all
 * mutable, with equality, hashing and toString over all fourteen. The constructor and setters keep
 * five string fields non-null, while six boxed timestamps and codes may be null. toRecord turns an
 * instance into a MeetingUser: it builds a defaulted record and then copies this object's values
 * into it. Any field added here must also be copied there.
 */
package meeting.model;

import app.meeting2.MeetingUser;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MeetingUserResult {
    private String deviceId;
    /**
     * Boxed fields such as endReason accept null through their setters, so readers must handle
     * null before unboxing.
     */
    private Integer endReason;
    /**
     * Here both initial status ints have setters, so they can change after construction, and that
     * also changes the hash.
     */
    private int initAudioStatus;
    private int initVideoStatus;
    private Integer interruptReason;
    private String inviter;
    private Long invitedTime;
    private Long joinTime;
    private String meetingId;
    private String meetingUserId;
    private Integer rtcUid;
    private Long startTime;
    private int status;
    private String uid;

    /**
     * Parameters follow field order, with status fifth. The five String arguments fail fast on
     * null through Intrinsics, and boxed values, null included, are stored as given.
     */
    public MeetingUserResult(String meetingUserId2, String meetingId2, String uid2, Long joinTime2, int status2, String deviceId2, String inviter2, Integer rtcUid2, int initAudioStatus2, int initVideoStatus2, Integer endReason2, Long invitedTime2, Long startTime2, Integer interruptReason2) {
        Intrinsics.checkNotNullParameter(meetingUserId2, "meetingUserId");
        Intrinsics.checkNotNullParameter(meetingId2, "meetingId");
        Intrinsics.checkNotNullParameter(uid2, "uid");
        Intrinsics.checkNotNullParameter(deviceId2, "deviceId");
        Intrinsics.checkNotNullParameter(inviter2, "inviter");
        this.meetingUserId = meetingUserId2;
        this.meetingId = meetingId2;
        this.uid = uid2;
        this.joinTime = joinTime2;
        this.status = status2;
        this.deviceId = deviceId2;
        this.inviter = inviter2;
        this.rtcUid = rtcUid2;
        this.initAudioStatus = initAudioStatus2;
        this.initVideoStatus = initVideoStatus2;
        this.endReason = endReason2;
        this.invitedTime = invitedTime2;
        this.startTime = startTime2;
        this.interruptReason = interruptReason2;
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
    public MeetingUserResult(String str, String str2, String str3, Long l, int i, String str4, String str5, Integer num, int i2, int i3, Integer num2, Long l2, Long l3, Integer num3, int i4, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2^k selects parameter k+1. So 16 replaces status with 0, 128 replaces rtcUid with 0,
        // and 8192 replaces interruptReason with 99, the one non-zero default. Mask 8208 (8192 +
        // 16), for example, defaults just status and interruptReason.
        this((i4 & 1) != 0 ? "" : str, (i4 & 2) != 0 ? "" : str2, (i4 & 4) != 0 ? "" : str3, (i4 & 8) != 0 ? Long.valueOf(0L) : l, (i4 & 16) != 0 ? 0 : i, (i4 & 32) != 0 ? "" : str4, (i4 & 64) != 0 ? "" : str5, (i4 & 128) != 0 ? Integer.valueOf(0) : num, (i4 & 256) != 0 ? 0 : i2, (i4 & 512) != 0 ? 0 : i3, (i4 & 1024) != 0 ? Integer.valueOf(0) : num2, (i4 & 2048) != 0 ? Long.valueOf(0L) : l2, (i4 & 4096) != 0 ? Long.valueOf(0L) : l3, (i4 & 8192) != 0 ? Integer.valueOf(99) : num3);
    }

    public final Long getJoinTime() {
        return this.joinTime;
    }

    public final void setJoinTime(Long l) {
        this.joinTime = l;
    }

    public final int getStatus() {
        return this.status;
    }

    /**
     * Status has no range check; any int is stored.
     */
    public final void setStatus(int i) {
        this.status = i;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final void setDeviceId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.deviceId = str;
    }

    public final String getInviter() {
        return this.inviter;
    }

    public final void setInviter(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.inviter = str;
    }

    public final Integer getRtcUid() {
        return this.rtcUid;
    }

    public final void setRtcUid(Integer num) {
        this.rtcUid = num;
    }

    public final int getInitAudioStatus() {
        return this.initAudioStatus;
    }

    public final void setInitAudioStatus(int i) {
        this.initAudioStatus = i;
    }

    public final int getInitVideoStatus() {
        return this.initVideoStatus;
    }

    public final void setInitVideoStatus(int i) {
        this.initVideoStatus = i;
    }

    public final Integer getEndReason() {
        return this.endReason;
    }

    public final void setEndReason(Integer num) {
        this.endReason = num;
    }

    public final Long getInvitedTime() {
        return this.invitedTime;
    }

    public final void setInvitedTime(Long l) {
        this.invitedTime = l;
    }

    public final Long getStartTime() {
        return this.startTime;
    }

    public final void setStartTime(Long l) {
        this.startTime = l;
    }

    public final Integer getInterruptReason() {
        return this.interruptReason;
    }

    public final void setInterruptReason(Integer num) {
        this.interruptReason = num;
    }

    public MeetingUserResult() {
        // Mask 16383 is 2^14 - 1, so every argument here is discarded for its default: empty
        // strings, zero ints and boxed numbers, and 99 for interruptReason.
        this((String) null, (String) null, (String) null, (Long) null, 0, (String) null, (String) null, (Integer) null, 0, 0, (Integer) null, (Long) null, (Long) null, (Integer) null, 16383, (DefaultConstructorMarker) null);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MeetingUserResult)) {
            return false;
        }
        MeetingUserResult meetingUserResult = (MeetingUserResult) obj;
        // Checks all fourteen fields, primitives with != and the rest with Intrinsics.areEqual.
        // With that call two nulls match, but null and 0 do not.
        if (!Intrinsics.areEqual(this.meetingUserId, meetingUserResult.meetingUserId) || !Intrinsics.areEqual(this.meetingId, meetingUserResult.meetingId) || !Intrinsics.areEqual(this.uid, meetingUserResult.uid) || !Intrinsics.areEqual(this.joinTime, meetingUserResult.joinTime) || this.status != meetingUserResult.status || !Intrinsics.areEqual(this.deviceId, meetingUserResult.deviceId) || !Intrinsics.areEqual(this.inviter, meetingUserResult.inviter) || !Intrinsics.areEqual(this.rtcUid, meetingUserResult.rtcUid) || this.initAudioStatus != meetingUserResult.initAudioStatus || this.initVideoStatus != meetingUserResult.initVideoStatus || !Intrinsics.areEqual(this.endReason, meetingUserResult.endReason) || !Intrinsics.areEqual(this.invitedTime, meetingUserResult.invitedTime) || !Intrinsics.areEqual(this.startTime, meetingUserResult.startTime) || !Intrinsics.areEqual(this.interruptReason, meetingUserResult.interruptReason)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds with multiplier 31 over the fields in the same order as equals, with status right
        // after joinTime. Null boxed fields add 0, and overflow wraps.
        int result = ((((this.meetingUserId.hashCode() * 31) + this.meetingId.hashCode()) * 31) + this.uid.hashCode()) * 31;
        Long l = this.joinTime;
        int result2 = ((result + (l == null ? 0 : l.hashCode())) * 31) + Integer.hashCode(this.status);
        int result3 = (((((((result2 * 31) + this.deviceId.hashCode()) * 31) + this.inviter.hashCode()) * 31) + (this.rtcUid == null ? 0 : this.rtcUid.hashCode())) * 31) + Integer.hashCode(this.initAudioStatus);
        int result4 = (((result3 * 31) + Integer.hashCode(this.initVideoStatus)) * 31) + (this.endReason == null ? 0 : this.endReason.hashCode());
        int result5 = (result4 * 31) + (this.invitedTime == null ? 0 : this.invitedTime.hashCode());
        int result6 = (result5 * 31) + (this.startTime == null ? 0 : this.startTime.hashCode());
        Integer num = this.interruptReason;
        // A null interruptReason adds 0 to the final result6 * 31.
        int i = 0;
        if (num != null) {
            i = num.hashCode();
        }
        return (result6 * 31) + i;
    }

    public String toString() {
        // Null boxed fields print as the word null, which tells them apart from the 0 defaults.
        return "MeetingUserResult(meetingUserId=" + this.meetingUserId + ", meetingId=" + this.meetingId + ", uid=" + this.uid + ", joinTime=" + this.joinTime + ", status=" + this.status + ", deviceId=" + this.deviceId + ", inviter=" + this.inviter + ", rtcUid=" + this.rtcUid + ", initAudioStatus=" + this.initAudioStatus + ", initVideoStatus=" + this.initVideoStatus + ", endReason=" + this.endReason + ", invitedTime=" + this.invitedTime + ", startTime=" + this.startTime + ", interruptReason=" + this.interruptReason + ')';
    }

    /**
     * Builds the record with every field but invitedTime defaulted (mask 229375 = 2^18 - 1 without
     * invitedTime's bit 32768, as the record has no setter for it), then copies this object's other
     * fields over it.
     */
    public final MeetingUser toRecord() {
        MeetingUser record = new MeetingUser((String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (Long) null, 0, (String) null, (Integer) null, 0, 0, (Integer) null, (Integer) null, (Integer) null, this.invitedTime, (Long) null, (Integer) null, 229375, (DefaultConstructorMarker) null);
        // These setter calls overwrite the defaults the constructor just applied. Any MeetingUser
        // field not set here keeps the default that class's constructor chose.
        record.setMeetingUserId(this.meetingUserId);
        record.setMeetingId(this.meetingId);
        record.setUid(this.uid);
        record.setJoinTime(this.joinTime);
        record.setStatus(this.status);
        record.setDeviceId(this.deviceId);
        record.setInviter(this.inviter);
        record.setRtcUid(this.rtcUid);
        record.setStartTime(this.startTime);
        record.setInitAudioStatus(this.initAudioStatus);
        record.setInitVideoStatus(this.initVideoStatus);
        record.setEndReason(this.endReason);
        record.setInterruptReason(this.interruptReason);
        // The invitedTime constructor argument plus the thirteen setter calls carry over all
        // fourteen fields of this object. A field added to this class must be copied here too, or
        // the record keeps its default.
        return record;
    }
}
