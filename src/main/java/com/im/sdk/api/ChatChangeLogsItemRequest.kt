/*
 * One per-chat entry of a change-log request, pairing a chat id with a max sequence; the defaults
 * are empty and 0.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatChangeLogsItemRequest(
    @SerializedName("chat_id") var chatId: String = "",
    @SerializedName("max_sequence") var maxSequence: Long = 0L
)
