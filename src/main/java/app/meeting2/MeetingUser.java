/*
 * Holds a mutable, Serializable record of one participant in a meeting, identified only by
 * meetingUserId: equals and hashCode ignore every other field. computeMeetingUserId derives that
 * id from meetingId and uid through MeetingHelper.joinWithUid. The setters for meetingId and uid
 * do not refresh it, so it stays stale until computeMeetingUserId runs. As in Meeting, a checking
 * constructor rejects null for five required strings, and the mask constructor fills in defaults
 * before delegating to it.
 */
package app.meeting2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import meeting.logic.MeetingHelper;

import java.io.Serializable;

public final class MeetingUser implements Serializable {
    private String avatar;
    private String deviceId;
    private Integer endReason;
    private int initAudioStatus;
    private int initVideoStatus;
    private Integer interruptReason;
    private Long invitedTime;
    private String inviter;
    private Long joinTime;
    private String meetingId;
    private String meetingUserId;
    private String name;
    private Integer rtcAudioStatus;
    private Integer rtcUid;
    private Integer rtcVideoStatus;
    private Long startTime;
    private int status;
    private String uid;

    public MeetingUser(String meetingUserId, String meetingId, String uid, String name,
                       String avatar, String inviter, Long joinTime, int status, String deviceId,
                       Integer rtcUid, int initAudioStatus, int initVideoStatus,
                       Integer rtcAudioStatus, Integer rtcVideoStatus,
                       Integer endReason, Long invitedTime, Long startTime, Integer interruptReason) {
        // Only these five strings are required; name, avatar and all boxed numbers and times may
        // be null.
        Intrinsics.checkNotNullParameter(meetingUserId, "meetingUserId");
        Intrinsics.checkNotNullParameter(meetingId, "meetingId");
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(inviter, "inviter");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        this.meetingUserId = meetingUserId;
        this.meetingId = meetingId;
        this.uid = uid;
        this.name = name;
        this.avatar = avatar;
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

    // Uses a default value for every argument whose bit is set in mask.
    public MeetingUser(String meetingUserId, String meetingId, String uid, String name, String avatar, String inviter, Long joinTime, int status, String deviceId, Integer rtcUid, int initAudioStatus, int initVideoStatus, Integer rtcAudioStatus, Integer rtcVideoStatus, Integer endReason, Long invitedTime, Long startTime, Integer interruptReason, int mask, DefaultConstructorMarker marker) {
        // Bits follow argument order from 1 (meetingUserId) up to 131072 (interruptReason).
        // Strings default to "", and times, statuses and the other boxed numbers default to 0,
        // except interruptReason, which defaults to Integer 99. For example, mask 6 (2 + 4) makes
        // meetingId and uid "" and keeps the rest.
        this((mask & 1) != 0 ? "" : meetingUserId, (mask & 2) != 0 ? "" : meetingId, (mask & 4) != 0 ? "" : uid, (mask & 8) != 0 ? "" : name, (mask & 16) != 0 ? "" : avatar, (mask & 32) != 0 ? "" : inviter, (mask & 64) != 0 ? Long.valueOf(0L) : joinTime, (mask & 128) != 0 ? 0 : status, (mask & 256) != 0 ? "" : deviceId, (mask & 512) != 0 ? Integer.valueOf(0) : rtcUid, (mask & 1024) != 0 ? 0 : initAudioStatus, (mask & 2048) != 0 ? 0 : initVideoStatus, (mask & 4096) != 0 ? Integer.valueOf(0) : rtcAudioStatus, (mask & 8192) != 0 ? Integer.valueOf(0) : rtcVideoStatus, (mask & 16384) != 0 ? Integer.valueOf(0) : endReason, (32768 & mask) != 0 ? Long.valueOf(0L) : invitedTime, (65536 & mask) != 0 ? Long.valueOf(0L) : startTime, (mask & 131072) != 0 ? Integer.valueOf(99) : interruptReason);
    }

    public MeetingUser() {
        // 262143 is 2^18 - 1, setting all eighteen bits, so every null or 0 passed here is
        // replaced by its default and the required strings become "" instead of failing the null
        // check.
        this(null, null, null, null, null, null, null, 0, null, null, 0, 0, null, null, null, null, null, null, 262143, null);
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final Integer getEndReason() {
        return this.endReason;
    }

    public final int getInitAudioStatus() {
        return this.initAudioStatus;
    }

    public final int getInitVideoStatus() {
        return this.initVideoStatus;
    }

    public final Integer getInterruptReason() {
        return this.interruptReason;
    }

    public final Long getInvitedTime() {
        return this.invitedTime;
    }

    public final String getInviter() {
        return this.inviter;
    }

    public final Long getJoinTime() {
        return this.joinTime;
    }

    @Override
    public boolean equals(Object other) {
        // Compares only meetingUserId, so an outdated copy and an updated copy of the same
        // participant, differing in status or RTC fields, are equal.
        if (other == null) {
            return false;
        }
        if (!(other instanceof MeetingUser)) {
            return false;
        }
        return Intrinsics.areEqual(this.meetingUserId, ((MeetingUser) other).meetingUserId);
    }

    public final String getMeetingId() {
        return this.meetingId;
    }

    public final String getMeetingUserId() {
        return this.meetingUserId;
    }

    public final String getName() {
        return this.name;
    }

    public final Integer getRtcAudioStatus() {
        return this.rtcAudioStatus;
    }

    public final Integer getRtcUid() {
        return this.rtcUid;
    }

    public final Integer getRtcVideoStatus() {
        return this.rtcVideoStatus;
    }

    public final Long getStartTime() {
        return this.startTime;
    }

    public final int getStatus() {
        return this.status;
    }

    public final String getUid() {
        return this.uid;
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, keeping the two consistent. Because meetingUserId
        // can change through setMeetingUserId or computeMeetingUserId, changing it while the
        // object sits in a HashSet or HashMap leaves it filed under the old hash.
        return this.meetingUserId.hashCode();
    }

    public final void setDeviceId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.deviceId = str;
    }

    public final void setEndReason(Integer num) {
        this.endReason = num;
    }

    public final void setInitAudioStatus(int i) {
        this.initAudioStatus = i;
    }

    public final void setInitVideoStatus(int i) {
        this.initVideoStatus = i;
    }

    public final void setInterruptReason(Integer num) {
        this.interruptReason = num;
    }

    public final void setInviter(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.inviter = str;
    }

    public final void setJoinTime(Long l) {
        this.joinTime = l;
    }

    public final void setMeetingId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.meetingId = str;
    }

    public final void setMeetingUserId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.meetingUserId = str;
    }

    public final void setRtcAudioStatus(Integer num) {
        this.rtcAudioStatus = num;
    }

    public final void setRtcUid(Integer num) {
        this.rtcUid = num;
    }

    public final void setRtcVideoStatus(Integer num) {
        this.rtcVideoStatus = num;
    }

    public final void setStartTime(Long l) {
        this.startTime = l;
    }

    public final void setStatus(int i) {
        this.status = i;
    }

    public final void setUid(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.uid = str;
    }

    /**
     * Overwrites meetingUserId from the current meetingId and uid, so call it after setting both,
     * or the identity used by equals and hashCode keeps the old pair. Unlike setMeetingUserId,
     * this path applies no null check to the result.
     */
    public final void computeMeetingUserId() {
        this.meetingUserId = MeetingHelper.INSTANCE.joinWithUid(this.meetingId, this.uid);
    }

    @Override
    public String toString() {
        // The label reads MeetingUserModel rather than the class name, and every field is listed
        // in constructor order.
        return "MeetingUserModel(meetingUserId=" + this.meetingUserId + ", meetingId=" + this.meetingId + ", uid=" + this.uid + ", name=" + this.name + ", avatar=" + this.avatar + ", inviter=" + this.inviter + ", joinTime=" + this.joinTime + ", status=" + this.status + ", deviceId=" + this.deviceId + ", rtcUid=" + this.rtcUid + ", initAudioStatus=" + this.initAudioStatus + ", initVideoStatus=" + this.initVideoStatus + ", rtcAudioStatus=" + this.rtcAudioStatus + ", rtcVideoStatus=" + this.rtcVideoStatus + ", endReason=" + this.endReason + ", invitedTime=" + this.invitedTime + ", startTime=" + this.startTime + ", interruptReason=" + this.interruptReason + ')';
    }
}
