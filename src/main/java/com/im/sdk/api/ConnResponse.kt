/*
 * Minimal response holding only an error code and message, read from err_code and err_msg.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ConnResponse(
    @SerializedName("err_code") var errorCode: Int? = 0,
    @SerializedName("err_msg") var errorMsg: String? = ""
)
