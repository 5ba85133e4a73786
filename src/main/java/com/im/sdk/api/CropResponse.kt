package com.im.sdk.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Absent err_code and err_msg leave 0 and an empty string.
 */
@Keep
data class CropResponse(
        @field: JsonFieldName("err_code")
        var errorCode: Int? = 0,
        @field: JsonFieldName("err_msg")
        var errorMsg: String? = ""
)
