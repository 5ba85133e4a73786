/*
 * Holds one meeting participant's state as a mutable value object. Five identity fields
 * (meetingUserId, meetingId, uid, inviter, deviceId) are checked non-null at construction and in
 * setDeviceId, so equals and hashCode use them without null checks; the other fields may be null.
 * A bit-mask constructor supplies per-field defaults and backs both the no-argument constructor
 * and copy(). The is- methods turn status and reason codes into booleans, some through
 * DownloadStatusFactory.mapStatus. Three methods compare this user with the uid and device held by
 * a MeetingSdk.
 */
package app.meeting2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import animation2.DownloadStatusFactory;

import app.call.CallState;
import app.im.ImConfig;
import app.meeting.MeetingSdk;

/**
 * @desc 会议用户
 */
public final class MeetingUserModelVo {
    private String meetingUserId;//会议用户Id
    private String meetingId;//会议id
    private String uid;//会议用户id
    private String name;//会议用户名称
    private String avatar;//会议用户头像
    private String inviter;//邀请人id
    private Long joinTime;//入会时间
    /**
     * Nullable. The mask constructor's default is 0.
     */
    private Long invitedTime;
    private int status;//会议用户status
    private String deviceId;//会议用户端Id
    /**
     * Nullable and settable through setRtcUid. Defaults to 0 under the mask constructor.
     */
    private Integer rtcUid;
    /**
     * initAudioStatus and initVideoStatus are set only by the constructors and are compared in
     * equals and hashCode.
     */
    private int initAudioStatus;
    private int initVideoStatus;
    private Integer endReason;//参与人结束会议的原因
    /**
     * Nullable. 0 by default under the mask constructor.
     */
    private Long startTime;
    /**
     * Nullable call state, changed through setConnectConstant. Mapped instances and the
     * no-argument constructor start with null.
     */
    private CallState connectConstant;
    private Integer interruptReason;//会议中断原因
    private int rtcAudioStatus;//rtc返回的用户声音状态
    private int rtcVideoStatus;//rtc返回的用户视频状态
    /**
     * Private flag written only by the constructors and setHaveChangeHeight. It is read only by
     * equals, hashCode and toString.
     */
    private boolean isHaveChangeHeight;

    /**
     * Primary constructor: throws if meetingUserId, meetingId, uid, inviter or deviceId is null,
     * and stores every other argument as given.
     */
    public MeetingUserModelVo(String meetingUserId, String meetingId, String uid, String name, String avatar, String inviter, Long joinTime, Long invitedTime, int status, String deviceId, Integer rtcUid, int initAudioStatus, int initVideoStatus, Integer endReason, Long startTime, Integer interruptReason, int rtcAudioStatus, int rtcVideoStatus, CallState connectConstant, boolean isHaveChangeHeight) {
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
        this.invitedTime = invitedTime;
        this.status = status;
        this.deviceId = deviceId;
        this.rtcUid = rtcUid;
        this.initAudioStatus = initAudioStatus;
        this.initVideoStatus = initVideoStatus;
        this.endReason = endReason;
        this.startTime = startTime;
        this.interruptReason = interruptReason;
        this.rtcAudioStatus = rtcAudioStatus;
        this.rtcVideoStatus = rtcVideoStatus;
        this.connectConstant = connectConstant;
        this.isHaveChangeHeight = isHaveChangeHeight;
    }

    /**
     * Each set bit of mask replaces the matching argument, counting from bit 0 for meetingUserId
     * to bit 19 for isHaveChangeHeight. Strings become "", numbers 0, interruptReason 99,
     * connectConstant null and the flag false. For example, mask 32768 (bit 15) turns
     * interruptReason into 99 and keeps every other argument. The marker is never read.
     */
    public MeetingUserModelVo(String meetingUserId, String meetingId, String uid, String name, String avatar, String inviter, Long joinTime, Long invitedTime, int status, String deviceId, Integer rtcUid, int initAudioStatus, int initVideoStatus, Integer endReason, Long startTime, Integer interruptReason, int rtcAudioStatus, int rtcVideoStatus, CallState connectConstant, boolean isHaveChangeHeight, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : meetingUserId, (mask & 2) != 0 ? "" : meetingId, (mask & 4) != 0 ? "" : uid, (mask & 8) != 0 ? "" : name, (mask & 16) != 0 ? "" : avatar, (mask & 32) != 0 ? "" : inviter, (mask & 64) != 0 ? Long.valueOf(0L) : joinTime, (mask & 128) != 0 ? Long.valueOf(0L) : invitedTime, (mask & 256) != 0 ? 0 : status, (mask & 512) != 0 ? "" : deviceId, (mask & 1024) != 0 ? Integer.valueOf(0) : rtcUid, (mask & 2048) != 0 ? 0 : initAudioStatus, (mask & 4096) != 0 ? 0 : initVideoStatus, (mask & 8192) != 0 ? Integer.valueOf(0) : endReason, (mask & 16384) != 0 ? Long.valueOf(0L) : startTime, (mask & 32768) != 0 ? Integer.valueOf(99) : interruptReason, (mask & 65536) != 0 ? 0 : rtcAudioStatus, (mask & 131072) != 0 ? 0 : rtcVideoStatus, (mask & 262144) != 0 ? null : connectConstant, (mask & 524288) != 0 ? false : isHaveChangeHeight);
    }

    public MeetingUserModelVo() {
        // 1048575 is 2^20 − 1, all twenty bits set, so every null here is replaced by a default
        // and the non-null checks pass with "".
        this(null, null, null, null, null, null, null, null, 0, null, null, 0, 0, null, null, null, 0, 0, null, false, 1048575, null);
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final CallState getConnectConstant() {
        return this.connectConstant;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final Long getInvitedTime() {
        return this.invitedTime;
    }

    public final String getInviter() {
        return this.inviter;
    }

    public final String getMeetingUserId() {
        return this.meetingUserId;
    }

    public final String getName() {
        return this.name;
    }

    public final int getRtcAudioStatus() {
        return this.rtcAudioStatus;
    }

    public final Integer getRtcUid() {
        return this.rtcUid;
    }

    public final int getRtcVideoStatus() {
        return this.rtcVideoStatus;
    }

    public final int getStatus() {
        return this.status;
    }

    public final Long getStartTime() {
        return this.startTime;
    }

    public final String getUid() {
        return this.uid;
    }

    /**
     * True when deviceId holds either prefix, tested through StringsKt.startsWith with its trailing default
     * arguments.
     */
    public final boolean isSpecialDevice() {
        // deviceId is never null here, so startsWith needs no null guard.
        return StringsKt.startsWith(this.deviceId, "011", false) || StringsKt.startsWith(this.deviceId, "021", false);
    }

    /**
     * A null reason gives false. The default of 99 from the mask constructor does not count as
     * interrupted either.
     */
    public final boolean isInterrupted() {
        Integer interruptReason = this.interruptReason;
        return interruptReason != null && interruptReason.intValue() == 4;
    }

    /**
     * Compares the code that mapStatus returns for status, not status itself. isStatusJoined and
     * isStatusLeft below do the same with other codes.
     */
    public final boolean isStatusKicked() {
        return DownloadStatusFactory.INSTANCE.mapStatus(this.status) == 6;
    }

    public final boolean isStatusJoined() {
        return DownloadStatusFactory.INSTANCE.mapStatus(this.status) == 3;
    }

    public final boolean isStatusLeft() {
        return DownloadStatusFactory.INSTANCE.mapStatus(this.status) == 9;
    }

    /**
     * A null endReason gives false. The two end checks test for exactly 1002 and 1001.
     */
    public final boolean isEndedByTimeout() {
        Integer endReason = this.endReason;
        return endReason != null && endReason.intValue() == 1002;
    }

    public final boolean isEndedByKick() {
        Integer endReason = this.endReason;
        return endReason != null && endReason.intValue() == 1001;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setConnectConstant(CallState callState) {
        this.connectConstant = callState;
    }

    public final void setDeviceId(String deviceId) {
        // Keeps deviceId non-null, which hashCode and isSpecialDevice rely on.
        Intrinsics.checkNotNullParameter(deviceId, "<set-?>");
        this.deviceId = deviceId;
    }

    public final void setHaveChangeHeight(boolean haveChangeHeight) {
        this.isHaveChangeHeight = haveChangeHeight;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setRtcAudioStatus(int rtcAudioStatus) {
        this.rtcAudioStatus = rtcAudioStatus;
    }

    public final void setRtcUid(Integer rtcUid) {
        this.rtcUid = rtcUid;
    }

    public final void setRtcVideoStatus(int rtcVideoStatus) {
        this.rtcVideoStatus = rtcVideoStatus;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Lists all twenty fields in declaration order, and null values print as "null".
        return "MeetingUserModelVo(meetingUserId=" + this.meetingUserId + ", meetingId=" + this.meetingId + ", uid=" + this.uid + ", name=" + this.name + ", avatar=" + this.avatar + ", inviter=" + this.inviter + ", joinTime=" + this.joinTime + ", invitedTime=" + this.invitedTime + ", status=" + this.status + ", deviceId=" + this.deviceId + ", rtcUid=" + this.rtcUid + ", initAudioStatus=" + this.initAudioStatus + ", initVideoStatus=" + this.initVideoStatus + ", endReason=" + this.endReason + ", startTime=" + this.startTime + ", interruptReason=" + this.interruptReason + ", rtcAudioStatus=" + this.rtcAudioStatus + ", rtcVideoStatus=" + this.rtcVideoStatus + ", connectConstant=" + this.connectConstant + ", isHaveChangeHeight=" + this.isHaveChangeHeight + ")";
    }

    /** Copies every field except isHaveChangeHeight, which is reset to false. */
    public final MeetingUserModelVo copy() {
        // Mask 524288 is bit 19 alone, so only the flag argument is swapped for its default.
        return new MeetingUserModelVo(this.meetingUserId, this.meetingId, this.uid, this.name, this.avatar, this.inviter, this.joinTime, this.invitedTime, this.status, this.deviceId, this.rtcUid, this.initAudioStatus, this.initVideoStatus, this.endReason, this.startTime, this.interruptReason, this.rtcAudioStatus, this.rtcVideoStatus, this.connectConstant, false, 524288, null);
    }

    /**
     * -1 is the only value that counts as unknown; the mapper gives it to a missing audio status.
     */
    public final boolean isRtcAudioUnknown() {
        // The no-argument constructor sets 0, not -1, so a default instance does not report
        // unknown.
        return this.rtcAudioStatus == -1;
    }

    public final boolean isRtcVideoOn() {
        // Only the value 1 counts as on, so the mapper's default of 0 gives false.
        return this.rtcVideoStatus == 1;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with the multiplier 31. Nullable fields add 0 when
        // null, while the five identity fields are hashed directly since they are never null. The
        // total is multiplied by 31 once more so that the flag can be added last.
        int hashCode = ((((((((((((((((((((((((((((((((((((this.meetingUserId.hashCode() * 31) + this.meetingId.hashCode()) * 31) + this.uid.hashCode()) * 31) + (this.name == null ? 0 : this.name.hashCode())) * 31) + (this.avatar == null ? 0 : this.avatar.hashCode())) * 31) + this.inviter.hashCode()) * 31) + (this.joinTime == null ? 0 : this.joinTime.hashCode())) * 31) + (this.invitedTime == null ? 0 : this.invitedTime.hashCode())) * 31) + Integer.hashCode(this.status)) * 31) + this.deviceId.hashCode()) * 31) + (this.rtcUid == null ? 0 : this.rtcUid.hashCode())) * 31) + Integer.hashCode(this.initAudioStatus)) * 31) + Integer.hashCode(this.initVideoStatus)) * 31) + (this.endReason == null ? 0 : this.endReason.hashCode())) * 31) + (this.startTime == null ? 0 : this.startTime.hashCode())) * 31) + (this.interruptReason == null ? 0 : this.interruptReason.hashCode())) * 31) + Integer.hashCode(this.rtcAudioStatus)) * 31) + Integer.hashCode(this.rtcVideoStatus)) * 31) + (this.connectConstant != null ? this.connectConstant.hashCode() : 0)) * 31;
        boolean haveChangeHeight = this.isHaveChangeHeight;
        // True adds 1 and false adds 0. With the flag set, heightHash stays 1; otherwise the
        // branch runs and assigns 0.
        int heightHash = 1;
        if (!haveChangeHeight) {
            heightHash = haveChangeHeight ? 1 : 0;
        }
        return hashCode + heightHash;
    }

    public final boolean isSameUid(MeetingSdk meetingSdk) {
        // A null meetingSdk makes this compare uid with null, and since uid is never null the
        // result is false.
        return Intrinsics.areEqual(this.uid, meetingSdk != null ? meetingSdk.getAuid() : null);
    }

    public final int getUidDiffCode(MeetingSdk meetingSdk) {
        // The same comparison as isSameUid in integer form: 0 when the uid matches and 1
        // otherwise, including for a null meetingSdk.
        return Intrinsics.areEqual(this.uid, meetingSdk != null ? meetingSdk.getAuid() : null) ? 0 : 1;
    }

    public final boolean isDeviceSameAsCurrent(MeetingSdk meetingSdk) {
        ImConfig config;
        // A null meetingSdk or a null config leaves null to compare with. That never equals the
        // non-null deviceId, so the result is false.
        return Intrinsics.areEqual(this.deviceId, (meetingSdk == null || (config = meetingSdk.getConfig()) == null) ? null : config.getDeviceId());
    }

    @Override
    public boolean equals(Object other) {
        // Identity shortcut before the field-by-field comparison.
        if (this == other) {
            return true;
        }
        if (!(other instanceof MeetingUserModelVo)) {
            return false;
        }
        MeetingUserModelVo meetingUserModelVo = (MeetingUserModelVo) other;
        // Checks the same twenty fields that hashCode folds in, so equal objects always hash
        // alike. Primitives use != and the rest use Intrinsics.areEqual, which treats two nulls as
        // equal.
        if (!Intrinsics.areEqual(this.meetingUserId, meetingUserModelVo.meetingUserId) || !Intrinsics.areEqual(this.meetingId, meetingUserModelVo.meetingId) || !Intrinsics.areEqual(this.uid, meetingUserModelVo.uid) || !Intrinsics.areEqual(this.name, meetingUserModelVo.name) || !Intrinsics.areEqual(this.avatar, meetingUserModelVo.avatar) || !Intrinsics.areEqual(this.inviter, meetingUserModelVo.inviter) || !Intrinsics.areEqual(this.joinTime, meetingUserModelVo.joinTime) || !Intrinsics.areEqual(this.invitedTime, meetingUserModelVo.invitedTime) || this.status != meetingUserModelVo.status || !Intrinsics.areEqual(this.deviceId, meetingUserModelVo.deviceId) || !Intrinsics.areEqual(this.rtcUid, meetingUserModelVo.rtcUid) || this.initAudioStatus != meetingUserModelVo.initAudioStatus || this.initVideoStatus != meetingUserModelVo.initVideoStatus || !Intrinsics.areEqual(this.endReason, meetingUserModelVo.endReason) || !Intrinsics.areEqual(this.startTime, meetingUserModelVo.startTime) || !Intrinsics.areEqual(this.interruptReason, meetingUserModelVo.interruptReason) || this.rtcAudioStatus != meetingUserModelVo.rtcAudioStatus || this.rtcVideoStatus != meetingUserModelVo.rtcVideoStatus || !Intrinsics.areEqual(this.connectConstant, meetingUserModelVo.connectConstant) || this.isHaveChangeHeight != meetingUserModelVo.isHaveChangeHeight) {
            return false;
        }
        return true;
    }
}
