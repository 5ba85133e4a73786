/*
 * Top-level reply carrying err_code, err_msg and an items list of per-meeting member groups; a
 * missing items key leaves the list null.
 */
package com.im.bbchat.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class MeetingMembersResponse(
    @c_2("err_code")
    var errorCode: Int? = 0,
    @c_2("err_msg")
    var errorMsg: String? = "",
    @c_2("items")
    var meetingSequenceItemResponse: List<MeetingMembersItemResponse>? = null,
)
