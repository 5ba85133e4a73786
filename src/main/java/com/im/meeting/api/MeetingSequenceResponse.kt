package com.im.meeting.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Every field is nullable with a default, so a reply missing a key still parses; logs stays null
 * rather than empty.
 */
@Keep
data class MeetingSequenceResponse(
    // 服务端错误码
    @JsonFieldName("err_code")
    val errorCode: Int? = 0,
    @JsonFieldName("type")
    val type: Int? = 2,
    @JsonFieldName("max_sequence")
    val maxSequence: Long? = 0,
    val logs: List<MeetingChangeLogsItem>? = null
)
