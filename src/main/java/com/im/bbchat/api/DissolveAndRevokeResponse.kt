/*
 * Gson reply body reading err_code into errorCode and err_msg into errorMsg, defaulting to 0 and
 * empty.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DissolveAndRevokeResponse(
    @field:SerializedName("err_code")
    var errorCode: Int? = 0,
    @field:SerializedName("err_msg")
    var errorMsg: String? = ""
)
