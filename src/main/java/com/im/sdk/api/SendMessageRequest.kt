package com.im.sdk.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Kept from shrinking so field names survive for JSON mapping; sendTime has no default, so every
 * request must supply it.
 */
@Keep
data class SendMessageRequest(
    var mid: String? = "",
    var amid: String? = "",
    @field:JsonFieldName(value = "achat_id")
    var aChatId: String? = "",
    @field:JsonFieldName(value = "chat_id")
    var chatId: String? = "",
    var content: String? = "",
    var type: Int? = 0,
    var extra: String? = null,
    @field:JsonFieldName(value = "send_time")
    var sendTime: Long
)
