package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The server's refusal: its code (err_code) and message (err_msg).
 */
@Keep
data class DeleteUserResponse(
    @field:SerializedName("err_code")
    var errorCode: Int? = 0,
    @field:SerializedName("err_msg")
    var errorMsg: String? = ""
)
