package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Result of dissolve-and-clear; code defaults to 0 when absent.
 */
@Keep
data class DissolveAndClearResponse(
    @field:JsonFieldName("err_code")
    var errorCode: Int? = 0,
    @field:JsonFieldName("err_msg")
    var errorMsg: String? = ""
)
