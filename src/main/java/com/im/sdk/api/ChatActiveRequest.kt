/*
 * Request naming a chat with a timestamp, serialized as chat_id and timestamp; the timestamp
 * defaults to zero.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatActiveRequest(
    @SerializedName("chat_id") var chatId: String? = null,
    @SerializedName("timestamp") var timestamp: Long = 0L
) {}
