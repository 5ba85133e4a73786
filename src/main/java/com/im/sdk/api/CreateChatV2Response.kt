/*
 * Gson maps the error code and message plus key_num, a Short that defaults to 0 like errorCode.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CreateChatV2Response(
        @field:SerializedName("err_code")
        var errorCode: Int? = 0,
        @field:SerializedName("err_msg")
        var errorMsg: String? = "",
        @field:SerializedName("key_num")
        var keyNum: Short? = 0
)
