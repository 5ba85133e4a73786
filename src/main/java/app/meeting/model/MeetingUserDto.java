/*
 * Records one participant of a meeting: who they are, who invited them, their device and RTC ids,
 * initial and current audio/video states, timing, and why their participation ended or was
 * interrupted. Objects are built by the full constructor, the masked default-filling constructor
 * or the no-arg one. Most fields can later be changed through setters. equals and hashCode cover
 * all fifteen fields, so any setter call changes how such an object behaves as a map key or set
 * element.
 */
package app.meeting.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 参会人员信息
 *
 * @param meetingId 会议ID
 * @param uid       uid
 * @param inviter   邀请者
 * @param joinTime  加入时间
 * @param status    参会人员状态
 * @param deviceId  设备ID
 * @param rtcUid    rtc uid
 * @param initAudioStatus 入会时音频状态
 * @param initVideoStatus 入会时视频状态
 * @param rtcAudioStatus 音频状态
 * @param rtcVideoStatus 视频状态
 * @param endReason 结束原因
 * @param invitedTime 邀请时间
 * @param startTime 会议开始时间
 * @param interruptReason 中断原因
 */
public final class MeetingUserDto {
    /**
     * meetingId, uid, inviter and deviceId are the non-null strings: the constructor and their
     * setters reject null, and hashCode uses them directly.
     */
    private String meetingId;
    private String uid;
    private String inviter;
    /**
     * The boxed Long and Integer fields accept null; equals compares them in a null-aware way and
     * hashCode counts a null as 0.
     */
    private Long joinTime;
    /**
     * status, initAudioStatus and initVideoStatus are primitives, so they default to 0 rather than
     * null and their setters take any int.
     */
    private int status;
    private String deviceId;
    private Integer rtcUid;
    private int initAudioStatus;
    private int initVideoStatus;
    private Integer rtcAudioStatus;
    private Integer rtcVideoStatus;
    private Integer endReason;
    private Long invitedTime;
    private Long startTime;
    /**
     * Unlike the other numeric defaults, the masked constructor fills this with 99, not 0.
     */
    private Integer interruptReason;

    public MeetingUserDto(String meetingId, String uid, String inviter, Long joinTime,
                          int status, String deviceId, Integer rtcUid, int initAudioStatus, int initVideoStatus,
                          Integer rtcAudioStatus, Integer rtcVideoStatus, Integer endReason, Long invitedTime,
                          Long startTime, Integer interruptReason) {
        // Only the four String parameters are checked; a null in any of them throws at once with
        // the parameter's name.
        Intrinsics.checkNotNullParameter(meetingId, "meetingId");
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(inviter, "inviter");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        this.meetingId = meetingId;
        this.uid = uid;
        this.inviter = inviter;
        this.joinTime = joinTime;
        this.status = status;
        this.deviceId = deviceId;
        this.rtcUid = rtcUid;
        this.initAudioStatus = initAudioStatus;
        this.initVideoStatus = initVideoStatus;
        this.rtcAudioStatus = rtcAudioStatus;
        this.rtcVideoStatus = rtcVideoStatus;
        this.endReason = endReason;
        this.invitedTime = invitedTime;
        this.startTime = startTime;
        this.interruptReason = interruptReason;
    }

    /**
     * Bit n of mask (1, 2, 4 … 16384) replaces the nth argument in declaration order with its
     * default: an empty string for Strings, 0 for ints, Integer 0, Long 0L, and 99 for
     * interruptReason at bit 16384. Clear bits keep the caller's value. For example, mask 8 +
     * 16384 = 16392 sets joinTime to 0L and interruptReason to 99 and passes the rest through
     * unchanged. A null non-null string without its bit still fails the null check.
     */
    public MeetingUserDto(String meetingId, String uid, String inviter, Long joinTime, int status, String deviceId, Integer rtcUid, int initAudioStatus, int initVideoStatus, Integer rtcAudioStatus, Integer rtcVideoStatus, Integer endReason, Long invitedTime, Long startTime, Integer interruptReason, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0?"":meetingId, (mask & 2) != 0?"":uid, (mask & 4) != 0?"":inviter, (mask & 8) != 0?Long.valueOf(0L):joinTime, (mask & 16) != 0?0:status, (mask & 32) != 0?"":deviceId, (mask & 64) != 0?Integer.valueOf(0):rtcUid, (mask & 128) != 0?0:initAudioStatus, (mask & 256) != 0?0:initVideoStatus, (mask & 512) != 0?Integer.valueOf(0):rtcAudioStatus, (mask & 1024) != 0?Integer.valueOf(0):rtcVideoStatus, (mask & 2048) != 0?Integer.valueOf(0):endReason, (mask & 4096) != 0?Long.valueOf(0L):invitedTime, (mask & 8192) != 0?Long.valueOf(0L):startTime, (mask & 16384) != 0?Integer.valueOf(99):interruptReason);
    }

    public MeetingUserDto() {
        // 32767 is 2^15 - 1, so all fifteen bits are set and every null here is replaced: the
        // result has empty strings, zero ids, statuses and times, and interruptReason 99.
        this(null, null, null, null, 0, null, null, 0, 0, null, null, null, null, null, null, 32767, null);
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final int getStatus() {
        return this.status;
    }

    /**
     * Compares all fifteen fields in declaration order and stops at the first mismatch; primitives
     * use != and objects go through the null-aware Intrinsics.areEqual.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (!(other instanceof MeetingUserDto)) {
                return false;
            } else {
                MeetingUserDto that = (MeetingUserDto)other;
                if (!Intrinsics.areEqual(this.meetingId, that.meetingId)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.uid, that.uid)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.inviter, that.inviter)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.joinTime, that.joinTime)) {
                    return false;
                } else if (this.status != that.status) {
                    return false;
                } else if (!Intrinsics.areEqual(this.deviceId, that.deviceId)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.rtcUid, that.rtcUid)) {
                    return false;
                } else if (this.initAudioStatus != that.initAudioStatus) {
                    return false;
                } else if (this.initVideoStatus != that.initVideoStatus) {
                    return false;
                } else if (!Intrinsics.areEqual(this.rtcAudioStatus, that.rtcAudioStatus)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.rtcVideoStatus, that.rtcVideoStatus)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.endReason, that.endReason)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.invitedTime, that.invitedTime)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.startTime, that.startTime)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.interruptReason, that.interruptReason)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Mirrors equals field for field, using 31-based accumulation with wrapping overflow and
     * mapping nulls to 0, so objects that compare equal hash alike.
     */
    public int hashCode() {
        int result = ((this.meetingId.hashCode() * 31 + this.uid.hashCode()) * 31 + this.inviter.hashCode()) * 31;
        result = (((result + (this.joinTime == null ? 0 : this.joinTime.hashCode())) * 31 + Integer.hashCode(this.status)) * 31 + this.deviceId.hashCode()) * 31;
        result = (((result + (this.rtcUid == null ? 0 : this.rtcUid.hashCode())) * 31 + Integer.hashCode(this.initAudioStatus)) * 31 + Integer.hashCode(this.initVideoStatus)) * 31;
        result = (result + (this.rtcAudioStatus == null ? 0 : this.rtcAudioStatus.hashCode())) * 31;
        result = (result + (this.rtcVideoStatus == null ? 0 : this.rtcVideoStatus.hashCode())) * 31;
        result = (result + (this.endReason == null ? 0 : this.endReason.hashCode())) * 31;
        result = (result + (this.invitedTime == null ? 0 : this.invitedTime.hashCode())) * 31;
        result = (result + (this.startTime == null ? 0 : this.startTime.hashCode())) * 31;
        return result + (this.interruptReason == null ? 0 : this.interruptReason.hashCode());
    }

    /**
     * Rejecting null keeps the rule that hashCode relies on for these String fields.
     */
    public final void setDeviceId(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.deviceId = value;
    }

    /**
     * null is accepted and stored as is.
     */
    public final void setEndReason(Integer value) {
        this.endReason = value;
    }

    public final void setInitAudioStatus(int value) {
        this.initAudioStatus = value;
    }

    public final void setInitVideoStatus(int value) {
        this.initVideoStatus = value;
    }

    /**
     * interruptReason can be set back to null here even though the masked constructor defaults it
     * to 99.
     */
    public final void setInterruptReason(Integer value) {
        this.interruptReason = value;
    }

    public final void setInvitedTime(Long value) {
        this.invitedTime = value;
    }

    public final void setInviter(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.inviter = value;
    }

    public final void setJoinTime(Long value) {
        this.joinTime = value;
    }

    public final void setMeetingId(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.meetingId = value;
    }

    public final void setRtcUid(Integer value) {
        this.rtcUid = value;
    }

    public final void setStartTime(Long value) {
        this.startTime = value;
    }

    /**
     * Any int is stored; no range is checked here.
     */
    public final void setStatus(int value) {
        this.status = value;
    }

    public final void setUid(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.uid = value;
    }

    /**
     * Lists every field in declaration order; null boxed fields print as null.
     */
    public String toString() {
        return "MeetingUserDto(meetingId=" + this.meetingId + ", uid=" + this.uid + ", inviter=" + this.inviter + ", joinTime=" + this.joinTime + ", status=" + this.status + ", deviceId=" + this.deviceId + ", rtcUid=" + this.rtcUid + ", initAudioStatus=" + this.initAudioStatus + ", initVideoStatus=" + this.initVideoStatus + ", rtcAudioStatus=" + this.rtcAudioStatus + ", rtcVideoStatus=" + this.rtcVideoStatus + ", endReason=" + this.endReason + ", invitedTime=" + this.invitedTime + ", startTime=" + this.startTime + ", interruptReason=" + this.interruptReason + ')';
    }
}
