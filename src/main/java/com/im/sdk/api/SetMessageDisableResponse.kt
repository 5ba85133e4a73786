package com.im.sdk.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Kept for JSON; errorCode defaults to 0 when the key is missing.
 */
@Keep
data class SetMessageDisableResponse(
    @field:JsonFieldName(value = "err_code")
    var errorCode: Int? = 0,
    @field:JsonFieldName(value = "err_msg")
    var errorMsg: String? = ""
)
