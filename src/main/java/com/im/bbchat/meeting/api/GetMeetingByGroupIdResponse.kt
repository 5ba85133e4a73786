/*
 * Holds one meeting record, plus the server's error code and message, that Gson decodes from a
 * JSON lookup by group, and toMeetingVo copies the meeting part into a ChatDelegate. The
 * SerializedName annotations map the JSON keys, while type and status use their own property
 * names.
 */
package com.im.bbchat.meeting.api

import model.ChatDelegate
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class and the fields Gson fills by
 * reflection. Every field has a default, so a key missing from the JSON leaves 0, 0L or an empty
 * string.
 */
@Keep
data class GetMeetingByGroupIdResponse(
    @SerializedName("id")
    var meetingId: String? = "",
    @SerializedName("copied")
    var chatId: String? = "",
    var type: Int? = 0,
    var status: Int? = 0,
    @SerializedName("is_video")
    var isVideo: Int? = 0,
    @SerializedName("create_time")
    var createTime: Long? = 0L,
    @SerializedName("start_time")
    var startTime: Long? = 0L,
    @SerializedName("end_time")
    var endTime: Long? = 0L,
    @SerializedName("update_time")
    var updateTime: Long? = 0L,
    @SerializedName("action_time")
    var actionTime: Long? = 0L,
    @SerializedName("insert_time")
    var insertTime: Long? = 0L,
    @SerializedName("end_reason")
    var endReason: Int? = 0,
    @SerializedName("err_code")
    var errorCode: Int? = 0,
    @SerializedName("err_msg")
    var errorMsg: String? = ""
) {
    //将会议字段转换为ChatDelegate（不含错误码和错误信息）
    fun toMeetingVo(): ChatDelegate {
        // Each call builds a fresh ChatDelegate, and the this@ labels make every value come from
        // the response rather than from the delegate being filled.
        return ChatDelegate().apply {
            setMeetingId(this@GetMeetingByGroupIdResponse.meetingId)
            setChatId(this@GetMeetingByGroupIdResponse.chatId)
            setType(this@GetMeetingByGroupIdResponse.type)
            setStatus(this@GetMeetingByGroupIdResponse.status)
            setVideo(this@GetMeetingByGroupIdResponse.isVideo)
            setCreateTime(this@GetMeetingByGroupIdResponse.createTime)
            setStartTime(this@GetMeetingByGroupIdResponse.startTime)
            setEndTime(this@GetMeetingByGroupIdResponse.endTime)
            setUpdateTime(this@GetMeetingByGroupIdResponse.updateTime)
            setActionTime(this@GetMeetingByGroupIdResponse.actionTime)
            setInsertTime(this@GetMeetingByGroupIdResponse.insertTime)
            setEndReason(this@GetMeetingByGroupIdResponse.endReason)
        }
    }
}
