/*
 * Minimal Gson-parsed meeting reply carrying only an error code and message, both nullable.
 */
package com.im.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ConnResponse(

    @SerializedName("err_code")
    var errorCode: Int? = 0,

    @SerializedName("err_msg")
    var errorMsg: String? = ""
)
