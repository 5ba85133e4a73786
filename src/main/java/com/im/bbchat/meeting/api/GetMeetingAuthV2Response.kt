/*
 * Gson reply for the second auth call: the first reply's fields plus device_id, each falling back
 * to empty or zero when its key is absent.
 */
package com.im.bbchat.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetMeetingAuthV2Response(
    var ak: String? = "",
    var auid: String? = "",
    var authcode: String? = "",
    @c_2("device_id")
    var deviceId: String? = "",
    @c_2("err_code")
    var errorCode: Int? = 0,
    @c_2("err_msg")
    var errorMsg: String? = ""
)
