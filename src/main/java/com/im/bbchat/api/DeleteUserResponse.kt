package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * The server's refusal: its code (err_code) and message (err_msg).
 */
@Keep
data class DeleteUserResponse(
    @field:JsonFieldName("err_code")
    var errorCode: Int? = 0,
    @field:JsonFieldName("err_msg")
    var errorMsg: String? = ""
)
