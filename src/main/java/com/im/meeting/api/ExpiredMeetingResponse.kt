/*
 * Holds the error code and message parsed from an expired-meeting reply.
 */
package com.im.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class ExpiredMeetingResponse(
    @c_2("err_code")
    var errorCode: Int? = 0,
    var errorMsg: String? = "",
)
