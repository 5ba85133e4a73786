/*
 * Auth reply read by Gson; every parameter has a default, so any key missing from the JSON keeps
 * its empty or zero value.
 */
package com.im.bbchat.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetMeetingAuthResponse(
    var ak: String? = "",
    var auid: String? = "",
    var authcode: String? = "",
    @c_2("err_code")
    var errorCode: Int? = 0,
    @c_2("err_msg")
    var errorMsg: String? = ""
)
