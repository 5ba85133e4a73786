/*
 * Response listing chat id strings, with err_code and err_msg mapped onto errorCode and errorMsg.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetMyChatIdListResponse(
    val items: List<String>? = null,
    @c_2("err_code")
    var errorCode: Int? = 0,
    @c_2("err_msg")
    var errorMsg: String? = ""
)
