/*
 * Holds the error message and code carried in the err_msg and err_code JSON keys.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChangePasswordResponse(
    @SerializedName("err_msg")
    var errMsg: String? = "",
    @SerializedName("err_code")
    var errCode: Int? = 0
)
