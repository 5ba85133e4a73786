/*
 * Receive reply: sequence, start time, status, error details and member items.
 */
package com.im.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * JSON key items fills meetingSequenceItemResponse; errorMsg and status keep their own names.
 */
@Keep
data class ReceiveResponse(
    var sequence: Int? = 0,
    @SerializedName("start_time")
    var startTime: Long? = 0,
    var status: Int? = 0,
    @SerializedName("err_code")
    var errorCode: Int? = 0,
    var errorMsg: String? = "",
    @SerializedName("items")
    var meetingSequenceItemResponse: List<MeetingMemberInfoItemResponse>? = null
)
