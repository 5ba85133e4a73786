package com.im.bbchat.manager.push

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Same shape as the other responses: content string plus id, which defaults to empty.
 */
@Keep
data class SettingMuteDtoResponse(
        @JsonFieldName("content")
        var content: String?,
        @JsonFieldName("id")
        var id: String? = ""
)
