package com.im.sdk.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * A missing key_num leaves keyNum at 0; it is a Short, so values above 32767 cannot be held.
 */
@Keep
data class CreateChatV2Response(
        @field:JsonFieldName("err_code")
        var errorCode: Int? = 0,
        @field:JsonFieldName("err_msg")
        var errorMsg: String? = "",
        @field:JsonFieldName("key_num")
        var keyNum: Short? = 0
)
