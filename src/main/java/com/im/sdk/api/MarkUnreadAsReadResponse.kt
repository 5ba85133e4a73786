/*
 * Result body whose errorCode and errorMsg are read from the JSON keys err_code and err_msg.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
internal data class MarkUnreadAsReadResponse(
    @c_2("err_code")
    var errorCode: Int? = 0,
    @c_2("err_msg")
    var errorMsg: String? = ""
)
