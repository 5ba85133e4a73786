/*
 * Holds one meeting entry of a list response, decoded by Gson, and toMeetingVo copies it into a
 * ChatDelegate. It carries the same fields as GetMeetingByGroupIdResponse but has no error code or
 * message.
 */
package com.im.bbchat.meeting.api

import model.ChatDelegate
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A key absent from the JSON keeps its constructor default, but an explicit JSON null leaves that
 * field null. chatId is read from the key copied.
 */
@Keep
data class MeetListItemResponse(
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
    var endReason: Int? = 0
) {
    //将会议字段转换为ChatDelegate
    fun toMeetingVo(): ChatDelegate {
        // Every value, null included, is passed through unchanged, and isVideo goes to setVideo as
        // its Int.
        return ChatDelegate().apply {
            setMeetingId(this@MeetListItemResponse.meetingId)
            setChatId(this@MeetListItemResponse.chatId)
            setType(this@MeetListItemResponse.type)
            setStatus(this@MeetListItemResponse.status)
            setVideo(this@MeetListItemResponse.isVideo)
            setCreateTime(this@MeetListItemResponse.createTime)
            setStartTime(this@MeetListItemResponse.startTime)
            setEndTime(this@MeetListItemResponse.endTime)
            setUpdateTime(this@MeetListItemResponse.updateTime)
            setActionTime(this@MeetListItemResponse.actionTime)
            setInsertTime(this@MeetListItemResponse.insertTime)
            setEndReason(this@MeetListItemResponse.endReason)
        }
    }
}
