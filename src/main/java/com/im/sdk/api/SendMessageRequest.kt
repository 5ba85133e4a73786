/*
 * Carries an outgoing message's ids, chat ids, content, type and send time as a Gson body, with
 * snake_case keys set by @SerializedName.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * sendTime has no default, so every caller must supply it.
 */
@Keep
data class SendMessageRequest(
    var mid: String? = "",
    var amid: String? = "",
    @field:SerializedName(value = "achat_id")
    var aChatId: String? = "",
    @field:SerializedName(value = "chat_id")
    var chatId: String? = "",
    var content: String? = "",
    var type: Int? = 0,
    var extra: String? = null,
    @field:SerializedName(value = "send_time")
    var sendTime: Long
)
