package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Only errorMsg is mapped to a JSON name (err_msg) here.
 */
@Keep
data class DeleteUserResponse(
    var errorCode: Int? = 0,
    @field:JsonFieldName("err_msg")
    var errorMsg: String? = ""
)
