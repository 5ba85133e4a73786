package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Fields read from err_code and err_msg; code defaults to 0.
 */
@Keep
data class CropResponse(
    @field:JsonFieldName("err_code")
    var errorCode: Int? = 0,
    @field:JsonFieldName("err_msg")
    var errorMsg: String? = ""
)
