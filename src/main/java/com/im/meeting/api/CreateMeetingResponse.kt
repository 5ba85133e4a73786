package com.im.meeting.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Only errorMsg has no JsonFieldName, so it binds by its Kotlin name; items may be null.
 */
@Keep
data class CreateMeetingResponse(

    @JsonFieldName("err_code")
    var errorCode: Int? = 0,
    var errorMsg: String? = "",

    @JsonFieldName("items")
    var meetingSequenceItemResponse: List<MeetingMemberInfoItemResponse>? = null
)
