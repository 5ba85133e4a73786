/*
 * Envelope for the meeting details reply that pairs err_code/err_msg with a list of per-meeting
 * items.
 */
package com.im.bbchat.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class MeetingDetailsResponse(
    var status: Int? = 0,
    @c_2("err_code") var errorCode: Int? = 0,
    @c_2("err_msg") var errorMsg: String? = "",
    var items: List<MeetingDetailsItemResponse>?
)
