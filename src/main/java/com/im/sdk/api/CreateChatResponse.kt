package com.im.sdk.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * A missing err_code field leaves errorCode at 0.
 */
@Keep
data class CreateChatResponse(
        @field:JsonFieldName("err_code")
        var errorCode: Int? = 0,
        @field:JsonFieldName("err_msg")
        var errorMsg: String? = ""
)
