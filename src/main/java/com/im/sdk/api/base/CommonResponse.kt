package com.im.sdk.api.base

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Defaults apply when the response omits these fields.
 */
@Keep
data class CommonResponse constructor(
    @JsonFieldName("err_code")
    var errorCode: Int? = 0,
    @JsonFieldName("err_msg")
    var errorMsg: String? = "",
)
