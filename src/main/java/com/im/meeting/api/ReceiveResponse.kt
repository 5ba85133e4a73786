package com.im.meeting.api

import androidx.annotation.Keep
import json.JsonFieldName

@Keep
data class ReceiveResponse(
    var sequence: Int? = 0,
    @JsonFieldName("start_time")
    var startTime: Long? = 0,
    var status: Int? = 0,
    @JsonFieldName("err_code")
    var errorCode: Int? = 0,
    var errorMsg: String? = "",
    @JsonFieldName("items")
    var meetingSequenceItemResponse: List<MeetingMemberInfoItemResponse>? = null
)
