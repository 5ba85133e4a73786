package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Error code defaults to 0 and message to empty when the response omits them.
 */
@Keep
data class TransferGroupResponse (
    @JsonFieldName("err_code")
    var errorCode: Int? = 0,
    @JsonFieldName("err_msg")
    var errorMsg:String? = ""
)
