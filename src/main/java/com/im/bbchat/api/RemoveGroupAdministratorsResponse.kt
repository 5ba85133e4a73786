package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Both fields default to 0 and empty, so an absent error parses as code 0.
 */
@Keep
data class RemoveGroupAdministratorsResponse(
    @JsonFieldName("err_code")
    var errorCode: Int? = 0,
    @JsonFieldName("err_msg")
    var errorMsg: String? = ""
)
