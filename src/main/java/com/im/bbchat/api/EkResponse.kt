/*
 * Gson response that maps err_code and err_msg into nullable fields, which default to zero and
 * empty.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EkResponse(
    @SerializedName("err_code")
    var errorCode: Int? = 0,
    @SerializedName("err_msg")
    var errorMsg: String? = ""
)
