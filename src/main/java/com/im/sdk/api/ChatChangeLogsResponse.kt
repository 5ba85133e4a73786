/*
 * Change-log response holding per-chat results plus err_code and err_msg; the constructor defaults
 * are 0 and an empty string.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatChangeLogsResponse(
    @SerializedName("items") var items: List<ChatChangeLogsItemResponse>? = null,
    @SerializedName("err_code") var errorCode: Int? = 0,
    @SerializedName("err_msg") var errorMsg: String? = ""
)
