package com.im.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * errorMsg lacks a SerializedName, unlike ConnResponse, so it binds under its Kotlin name.
 */
@Keep
data class EndResponse(
    @SerializedName("err_code")
    var errorCode: Int? = 0,
    var errorMsg: String? = ""
)
