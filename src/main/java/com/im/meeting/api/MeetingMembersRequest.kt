package com.im.meeting.api

import androidx.annotation.Keep
import java.util.ArrayList
import json.JsonFieldName

/**
 * meetingId goes out as mt_id; uids has no JsonFieldName and keeps its property name.
 */
@Keep
data class MeetingMembersRequest(
    @JsonFieldName("mt_id")
    var meetingId: String,
    var uids: List<String>? = ArrayList(), // 用户ID列表
)
