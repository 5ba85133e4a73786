package com.im.sdk.push

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Numeric fields default to zero, so absent create_time or sequence read as 0, not null.
 */
@Keep
data class NewMessagePushDto(
    @JsonFieldName("chat_id") var chatId: String? = "",
    @JsonFieldName("create_time") var createTime: Long? = 0,
    @JsonFieldName("id") var id: String? = "",
    @JsonFieldName("content") var content: String? = "",
    @JsonFieldName("sender_id") var senderId: String? = "",
    @JsonFieldName("sequence") var sequence: Long? = 0,
    @JsonFieldName("type") var type: Int? = 0
)
