package meeting.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds one meeting user's membership data without a status field; equality compares all thirteen
 * fields, so a different joinTime or reason makes two records unequal.
 */
public final class MeetingUserBasicResult {
    private String deviceId;
    private Integer endReason;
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
    private String uid;

    /**
     * The five String fields are checked for null and the constructor throws on null; the Long and
     * Integer fields may be null, and the two init status ints cannot be.
     */
    public MeetingUserBasicResult(String meetingUserId2, String meetingId2, String uid2, Long joinTime2, String deviceId2, String inviter2, Integer rtcUid2, int initAudioStatus2, int initVideoStatus2, Integer endReason2, Long invitedTime2, Long startTime2, Integer interruptReason2) {
        Intrinsics.checkNotNullParameter(meetingUserId2, "meetingUserId");
        Intrinsics.checkNotNullParameter(meetingId2, "meetingId");
        Intrinsics.checkNotNullParameter(uid2, "uid");
        Intrinsics.checkNotNullParameter(deviceId2, "deviceId");
        Intrinsics.checkNotNullParameter(inviter2, "inviter");
        this.meetingUserId = meetingUserId2;
        this.meetingId = meetingId2;
        this.uid = uid2;
        this.joinTime = joinTime2;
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
    public MeetingUserBasicResult(String str, String str2, String str3, Long l, String str4, String str5, Integer num, int i, int i2, Integer num2, Long l2, Long l3, Integer num3, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit n of the mask stands for parameter n, counted from 0. Missing strings become "",
        // missing numbers become 0, and interruptReason alone defaults to 99. Example: a mask of
        // 4096 changes only interruptReason, to 99.
        this((i3 & 1) != 0 ? "" : str, (i3 & 2) != 0 ? "" : str2, (i3 & 4) != 0 ? "" : str3, (i3 & 8) != 0 ? Long.valueOf(0L) : l, (i3 & 16) != 0 ? "" : str4, (i3 & 32) != 0 ? "" : str5, (i3 & 64) != 0 ? Integer.valueOf(0) : num, (i3 & 128) != 0 ? 0 : i, (i3 & 256) != 0 ? 0 : i2, (i3 & 512) != 0 ? Integer.valueOf(0) : num2, (i3 & 1024) != 0 ? Long.valueOf(0L) : l2, (i3 & 2048) != 0 ? Long.valueOf(0L) : l3, (i3 & 4096) != 0 ? Integer.valueOf(99) : num3);
    }

    public final Long getJoinTime() {
        return this.joinTime;
    }

    public final void setJoinTime(Long l) {
        this.joinTime = l;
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

    /**
     * initAudioStatus and initVideoStatus have no setters, so they are fixed once constructed.
     */
    public final int getInitAudioStatus() {
        return this.initAudioStatus;
    }

    public final int getInitVideoStatus() {
        return this.initVideoStatus;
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

    public MeetingUserBasicResult() {
        // 8191 is 2^13 - 1, which sets all thirteen mask bits, so every field takes its default.
        this((String) null, (String) null, (String) null, (Long) null, (String) null, (String) null, (Integer) null, 0, 0, (Integer) null, (Long) null, (Long) null, (Integer) null, 8191, (DefaultConstructorMarker) null);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MeetingUserBasicResult)) {
            return false;
        }
        MeetingUserBasicResult meetingUserBasicResult = (MeetingUserBasicResult) obj;
        if (!Intrinsics.areEqual(this.meetingUserId, meetingUserBasicResult.meetingUserId) || !Intrinsics.areEqual(this.meetingId, meetingUserBasicResult.meetingId) || !Intrinsics.areEqual(this.uid, meetingUserBasicResult.uid) || !Intrinsics.areEqual(this.joinTime, meetingUserBasicResult.joinTime) || !Intrinsics.areEqual(this.deviceId, meetingUserBasicResult.deviceId) || !Intrinsics.areEqual(this.inviter, meetingUserBasicResult.inviter) || !Intrinsics.areEqual(this.rtcUid, meetingUserBasicResult.rtcUid) || this.initAudioStatus != meetingUserBasicResult.initAudioStatus || this.initVideoStatus != meetingUserBasicResult.initVideoStatus || !Intrinsics.areEqual(this.endReason, meetingUserBasicResult.endReason) || !Intrinsics.areEqual(this.invitedTime, meetingUserBasicResult.invitedTime) || !Intrinsics.areEqual(this.startTime, meetingUserBasicResult.startTime) || !Intrinsics.areEqual(this.interruptReason, meetingUserBasicResult.interruptReason)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = ((((this.meetingUserId.hashCode() * 31) + this.meetingId.hashCode()) * 31) + this.uid.hashCode()) * 31;
        Long l = this.joinTime;
        // joinTime is nullable and is hashed as 0 when absent, so a null joinTime and a zero-hash
        // joinTime fall in the same bucket.
        int result2 = ((((l == null ? 0 : l.hashCode()) + result) * 31) + this.deviceId.hashCode()) * 31;
        int result3 = (((result2 + this.inviter.hashCode()) * 31) + (this.rtcUid == null ? 0 : this.rtcUid.hashCode())) * 31;
        // The order of terms follows field declaration order in equals; reorder both together or
        // equal objects may hash differently.
        int result4 = (((((((result3 + Integer.hashCode(this.initAudioStatus)) * 31) + Integer.hashCode(this.initVideoStatus)) * 31) + (this.endReason == null ? 0 : this.endReason.hashCode())) * 31) + (this.invitedTime == null ? 0 : this.invitedTime.hashCode())) * 31;
        Long l2 = this.startTime;
        int result5 = (result4 + (l2 == null ? 0 : l2.hashCode())) * 31;
        Integer num = this.interruptReason;
        int i = 0;
        if (num != null) {
            i = num.hashCode();
        }
        return result5 + i;
    }

    public String toString() {
        return "MeetingUserBasicResult(meetingUserId=" + this.meetingUserId + ", meetingId=" + this.meetingId + ", uid=" + this.uid + ", joinTime=" + this.joinTime + ", deviceId=" + this.deviceId + ", inviter=" + this.inviter + ", rtcUid=" + this.rtcUid + ", initAudioStatus=" + this.initAudioStatus + ", initVideoStatus=" + this.initVideoStatus + ", endReason=" + this.endReason + ", invitedTime=" + this.invitedTime + ", startTime=" + this.startTime + ", interruptReason=" + this.interruptReason + ')';
    }
}
