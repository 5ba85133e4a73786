/*
 * Gson maps err_code and err_msg for a crop call; they default to 0 and an empty string.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CropResponse(
        @field: SerializedName("err_code")
        var errorCode: Int? = 0,
        @field: SerializedName("err_msg")
        var errorMsg: String? = ""
)
