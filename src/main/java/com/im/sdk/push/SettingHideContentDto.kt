package com.im.sdk.push

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Sequence has no JsonFieldName, so its JSON key follows the property name.
 */
@Keep
data class SettingHideContentDto(
    @JsonFieldName("chat_id") var chatId: String?,
    var sequence: Long?
)
