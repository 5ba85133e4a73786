package com.im.sdk.api

import androidx.annotation.Keep
import json.JsonFieldName

@Keep
data class UpdateChatIsMuteNotifyRequest(
    @JsonFieldName("chat_id")
    var chatId: String,
    @JsonFieldName("is_mute_notify")
    var isMuteNotify: Int
)
