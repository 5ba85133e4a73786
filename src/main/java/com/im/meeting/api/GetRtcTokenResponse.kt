/*
 * Reply holding an error code, a message, an RTC token, and rtc_id read into rtcUid.
 */
package com.im.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetRtcTokenResponse (
    @c_2("err_code")
    var errorCode: Int? = 0,
    var errorMsg: String? = "",
    var token: String? = "",
    @c_2("rtc_id")
    var rtcUid: Int? = 0
)
