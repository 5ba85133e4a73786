/*
 * Holds a meeting record that Gson parses from a JSON response, with snake_case keys mapped onto
 * the properties, and turns it into a Meeting entity through toEntity.
 */
package com.im.meeting.api

import androidx.annotation.Keep
import app.meeting2.Meeting
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming the properties, which Gson matches by name, including
 * errorMsg, type and status that have no SerializedName.
 */
@Keep
data class MeetingDetailsResponse(
        @SerializedName("err_code")
        var errorCode: Int? = 0, //错误码
        var errorMsg: String? = "",
        @SerializedName("id")
        var meetingId: String? = "",
        @SerializedName("copied")
        var bid: String? = "",
        var type: Int? = 0,
        var status: Int? = 0,
        var creator: String? = "",
        @SerializedName("create_time")
        var createTime: Long? = 0,
        @SerializedName("start_time")
        var startTime: Long? = 0,
        @SerializedName("end_time")
        var endTime: Long? = 0,
        @SerializedName("update_time")
        var updateTime: Long? = 0,
        @SerializedName("action_time")
        var actionTime: Long? = 0,
        @SerializedName("insert_time")
        var insertTime: Long? = 0,
        @SerializedName("end_reason")
        var endReason: String? = "",
        @SerializedName("is_video")
        var isVideo: Int? = 0
){
    /**
     * Builds a fresh Meeting and fills it from this response; a null status or type becomes 1.
     */
    fun toEntity(): Meeting{
        return Meeting()
            .also { copy ->
                copy.status = status ?: 1
                // Null identifiers and a null creator become empty strings.
                copy.meetingId= meetingId ?: ""
                copy.bid = bid ?: ""
                copy.creator = creator ?: ""
                copy.type = type ?: 1
                // Timestamps and the video flag are copied as they are, nulls included.
                copy.createTime = createTime
                copy.startTime = startTime
                copy.updateTime= updateTime
                copy.endTime = endTime
                copy.videoFlag = isVideo
            }
    }
}
