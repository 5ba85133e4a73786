package com.im.meeting.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * errorMsg lacks a JsonFieldName, unlike ConnResponse, so it binds under its Kotlin name.
 */
@Keep
data class EndResponse(
    @JsonFieldName("err_code")
    var errorCode: Int? = 0,
    var errorMsg: String? = ""
)
