package com.im.sdk.api

import androidx.annotation.Keep
import json.JsonFieldName

@Keep
data class UpdateChatIsTopRequest(
    @JsonFieldName("chat_id")
    var chatId: String,
    @JsonFieldName("is_top")
    var isTop: Int,
    @JsonFieldName("local_time")
    var localTime: Long
)
