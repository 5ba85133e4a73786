package com.im.bbchat.manager.push

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * chatIds is nullable, so callers must handle both null and an empty list.
 */
@Keep
data class SettingMuteContentDto(
       @JsonFieldName("chat_ids")
       var chatIds: List<String>?,
)
