/*
 * Reply holding error code, type, highest sequence and change logs.
 */
package com.im.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * logs has no SerializedName, so its JSON key is its own name.
 */
@Keep
data class MeetingSequenceResponse(
    // 服务端错误码
    @SerializedName("err_code")
    val errorCode: Int? = 0,
    @SerializedName("type")
    val type: Int? = 2,
    @SerializedName("max_sequence")
    val maxSequence: Long? = 0,
    val logs: List<MeetingChangeLogsItem>? = null
)
