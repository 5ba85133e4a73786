package com.im.meeting.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Fields are nullable with defaults, so absent JSON keys leave 0 and "".
 */
@Keep
data class SetMuteStatusResponse(
    @JsonFieldName("err_code")
    var errorCode: Int? = 0,
    var errorMsg: String? = ""
)
