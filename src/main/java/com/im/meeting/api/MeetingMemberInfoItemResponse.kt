/*
 * Holds one meeting member as read from the server's JSON and turns it into one of two client
 * models. toDto and toModel copy the same fields. They swap null strings for "" and null IDs,
 * times and audio or video states for 0. endReason, invitedTime, startTime and interruptReason
 * pass through unchanged, nulls included.
 */
package com.im.meeting.api

import androidx.annotation.Keep
import animation2.DownloadStatusFactory
import app.meeting.model.MeetingUserDto
import meeting.model.MeetingUserResult
import com.google.gson.annotations.SerializedName

/**
 * Only status lacks a default, so it must always be given when constructing one in code.
 */
@Keep
data class MeetingMemberInfoItemResponse(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("mt_id")
    var mtid: String? = null,
    @SerializedName("uid")
    var uid: String? = null,
    @SerializedName("inviter")
    var inviter: String? = null, // 邀请人ID
    @SerializedName("device_id")
    var deviceId: String? = null, // 设备ID
    @SerializedName("status")
    var status: Int, // 会议成员状态
    @SerializedName("rtc_id")
    var rtcUid: Int? = null,
    @SerializedName("is_mute")
    var muteStatus: Int? = 0,
    @SerializedName("camera_status")
    var cameraStatus: Int? = 0, // 摄像头状态
    @SerializedName("invited_time")
    var invitedTime: Long? = 0L, // 邀请时间
    @SerializedName("create_time")
    var createTime: Long? = 0L, // 创建时间
    @SerializedName("end_reason")
    var endReason: Int? = 0, // 退出原因
    @SerializedName("start_time")
    var startTime: Long? = 0L, // 初始时间
    @SerializedName("interrupt_reason")
    var interruptReason: Int? = 99, // 中断原因
) {

    fun toDto(): MeetingUserDto {
        // Inside apply, bare names such as status and uid refer to the new DTO, so each value read
        // from the response is qualified with this@MeetingMemberInfoItemResponse.
        return MeetingUserDto().apply {
            // Unlike toModel, status goes through DownloadStatusFactory.mapStatus instead of being
            // copied raw.
            status = DownloadStatusFactory.mapStatus(this@MeetingMemberInfoItemResponse.status)
            setMeetingId(mtid ?: "")
            uid = this@MeetingMemberInfoItemResponse.uid ?: ""
            inviter = this@MeetingMemberInfoItemResponse.inviter ?: ""
            // startTime serves as the join time here, defaulting to 0L, while the startTime copy
            // below keeps a null as null.
            setJoinTime(this@MeetingMemberInfoItemResponse.startTime ?: 0L)
            rtcUid = this@MeetingMemberInfoItemResponse.rtcUid ?: 0
            setInitAudioStatus(muteStatus ?: 0)
            setInitVideoStatus(cameraStatus ?: 0)
            deviceId = this@MeetingMemberInfoItemResponse.deviceId ?: ""
            endReason = this@MeetingMemberInfoItemResponse.endReason
            invitedTime = this@MeetingMemberInfoItemResponse.invitedTime
            startTime = this@MeetingMemberInfoItemResponse.startTime
            interruptReason = this@MeetingMemberInfoItemResponse.interruptReason
        }
    }

    fun toModel(): MeetingUserResult {
        return MeetingUserResult().apply {
            status = this@MeetingMemberInfoItemResponse.status
            meetingId = mtid ?: ""
            // Joins meeting ID and uid with no separator, e.g. mt_id "m1" and uid "u2" give
            // "m1u2"; a null mt_id contributes an empty prefix.
            meetingUserId = (mtid ?: "") + this@MeetingMemberInfoItemResponse.uid
            uid = this@MeetingMemberInfoItemResponse.uid ?: ""
            inviter = this@MeetingMemberInfoItemResponse.inviter ?: ""
            joinTime = this@MeetingMemberInfoItemResponse.startTime ?: 0L
            rtcUid = this@MeetingMemberInfoItemResponse.rtcUid ?: 0
            initAudioStatus = muteStatus ?: 0
            initVideoStatus = cameraStatus ?: 0
            deviceId = this@MeetingMemberInfoItemResponse.deviceId ?: ""
            endReason = this@MeetingMemberInfoItemResponse.endReason
            invitedTime = this@MeetingMemberInfoItemResponse.invitedTime
            startTime = this@MeetingMemberInfoItemResponse.startTime
            interruptReason = this@MeetingMemberInfoItemResponse.interruptReason
        }
    }
}
