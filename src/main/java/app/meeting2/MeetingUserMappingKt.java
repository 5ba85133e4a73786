/*
 * Converts a MeetingUser into a MeetingUserModelVo field by field. The two nullable RTC statuses
 * are filled with fixed values, and the connection state and the height flag are left to the
 * constructor defaults.
 */
package app.meeting2;

import kotlin.jvm.internal.Intrinsics;

public final class MeetingUserMappingKt {
    /**
     * Maps MeetingUser to the view object. A null rtcAudioStatus becomes -1, so isRtcAudioUnknown
     * reports unknown after mapping; a null rtcVideoStatus becomes 0.
     */
    public static final MeetingUserModelVo toMeetingUserModelVo(MeetingUser meetingUser) {
        // Throws when the receiver is null, before any getter runs.
        Intrinsics.checkNotNullParameter(meetingUser, "<this>");
        String meetingUserId = meetingUser.getMeetingUserId();
        String meetingId = meetingUser.getMeetingId();
        String uid = meetingUser.getUid();
        String name = meetingUser.getName();
        String avatar = meetingUser.getAvatar();
        String inviter = meetingUser.getInviter();
        Long joinTime = meetingUser.getJoinTime();
        int status = meetingUser.getStatus();
        String deviceId = meetingUser.getDeviceId();
        Integer rtcUid = meetingUser.getRtcUid();
        Long startTime = meetingUser.getStartTime();
        Integer rtcVideoStatus = meetingUser.getRtcVideoStatus();
        int videoStatus = rtcVideoStatus != null ? rtcVideoStatus.intValue() : 0;
        Integer rtcAudioStatus = meetingUser.getRtcAudioStatus();
        // The constructor also throws on a null meetingUserId, meetingId, uid, inviter or
        // deviceId. Mask 786432 is 262144 + 524288, bits 18 and 19, so the last two arguments are
        // replaced by the defaults null and false.
        return new MeetingUserModelVo(meetingUserId, meetingId, uid, name, avatar, inviter, joinTime, meetingUser.getInvitedTime(), status, deviceId, rtcUid, meetingUser.getInitAudioStatus(), meetingUser.getInitVideoStatus(), meetingUser.getEndReason(), startTime, meetingUser.getInterruptReason(), rtcAudioStatus != null ? rtcAudioStatus.intValue() : -1, videoStatus, null, false, 786432, null);
    }
}
