package com.im.sdk.push

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Holds several chat ids at once; null when the key is absent.
 */
@Keep
data class SettingMuteContentDto(
    @JsonFieldName("chat_ids") var chatIds: List<String>?
)
