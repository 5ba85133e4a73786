/*
 * One log entry pairing a uid with a status code, which defaults to 1.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatChangeLogsItems(
    @SerializedName("uid") var uid: String = "",
    @SerializedName("status") var status: Int = 1
)
