package com.im.sdk.api.base

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonFieldName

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
