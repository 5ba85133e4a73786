package com.im.meeting.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * A missing err_code reads as 0, the same as an explicit zero.
 */
@Keep
data class ConnResponse(

    @JsonFieldName("err_code")
    var errorCode: Int? = 0,

    @JsonFieldName("err_msg")
    var errorMsg: String? = ""
)
