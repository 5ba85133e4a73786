package com.im.meeting.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Both items and type may be null or absent, so callers must handle a missing list.
 */
@Keep
data class MeetingMembersResponse(
    @JsonFieldName("err_code")
    var errorCode: Int? = 0,
    @JsonFieldName("items")
    var meetingSequenceItemResponse: List<MeetingMemberInfoItemResponse>? = null,
    var type: Int? = 0,
)
