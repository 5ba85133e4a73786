package com.im.bbchat.manager.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Holds a single chatId, unlike the mute payload, which carries a list.
 */
@Keep
data class SettingTopContentDto(
       @JsonFieldName("chat_id")
       var chatId: String?,
)
