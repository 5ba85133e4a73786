package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Omitted err_msg and err_code fall back to "" and 0.
 */
@Keep
data class ChangePasswordResponse(
    @JsonFieldName("err_msg")
    var errMsg: String? = "",
    @JsonFieldName("err_code")
    var errCode: Int? = 0
)
