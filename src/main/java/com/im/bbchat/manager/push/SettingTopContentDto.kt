package com.im.bbchat.manager.push

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Holds a single chatId, unlike the mute payload, which carries a list.
 */
@Keep
data class SettingTopContentDto(
       @JsonFieldName("chat_id")
       var chatId: String?,
)
