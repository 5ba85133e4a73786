/*
 * Join reply that mirrors the invite reply and adds the items member list.
 */
package com.im.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * The items list defaults to null, so callers must handle a missing array.
 */
@Keep
data class JoinResponse (
    var sequence: Int? = 0,
    @c_2("start_time")
    var startTime: Long? = 0L,
    var status: Int? = 0,
    @c_2("err_code")
    var errorCode: Int? = 0,
    var errorMsg: String? = "",
    @c_2("items")
    var meetingSequenceItemResponse: List<MeetingMemberInfoItemResponse>? = null
)
