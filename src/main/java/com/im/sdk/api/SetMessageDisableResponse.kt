/*
 * Holds a Gson-parsed reply's err_code and err_msg, which default to zero and empty text.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SetMessageDisableResponse(
    @field:SerializedName(value = "err_code")
    var errorCode: Int? = 0,
    @field:SerializedName(value = "err_msg")
    var errorMsg: String? = ""
)
