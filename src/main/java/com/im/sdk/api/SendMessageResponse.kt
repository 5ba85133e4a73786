package com.im.sdk.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Fields default to zero or empty, so a missing key cannot be told apart from a zero value after
 * parsing.
 */
@Keep
data class SendMessageResponse(
    @field:JsonFieldName(value = "err_code")
    var errorCode: Int? = 0,
    var sequence: Long? = 0L,
    @field:JsonFieldName(value = "number")
    var num: Long? = 0L,
    @field:JsonFieldName(value = "err_msg")
    var errorMsg: String? = "",
    @field:JsonFieldName(value = "is_suc")
    var isSuc: Int? = 0,
    @field:JsonFieldName(value = "create_time")
    var createTime: Long? = 0L,
    var reason: String? = ""
)
