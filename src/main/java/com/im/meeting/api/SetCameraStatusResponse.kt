/*
 * Reply to a camera-status change: error code from err_code, plus a message.
 */
package com.im.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SetCameraStatusResponse(
    @SerializedName("err_code")
    var errorCode: Int? = 0,
    var errorMsg: String? = ""
)
