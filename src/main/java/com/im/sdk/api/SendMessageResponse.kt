/*
 * Holds the Gson-parsed reply to a sent message: error code and text, success flag, sequence,
 * number, creation time and reason.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * num is read from the JSON key number, and isSuc is an Int flag, not a Boolean.
 */
@Keep
data class SendMessageResponse(
    @field:SerializedName(value = "err_code")
    var errorCode: Int? = 0,
    var sequence: Long? = 0L,
    @field:SerializedName(value = "number")
    var num: Long? = 0L,
    @field:SerializedName(value = "err_msg")
    var errorMsg: String? = "",
    @field:SerializedName(value = "is_suc")
    var isSuc: Int? = 0,
    @field:SerializedName(value = "create_time")
    var createTime: Long? = 0L,
    var reason: String? = ""
)
