package com.im.bbchat.manager.push

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Response carrying content and id; id is empty when the JSON omits it.
 */
@Keep
data class SettingTopDtoResponse(
        @JsonFieldName("content")
        var content: String?,
        @JsonFieldName("id")
        var id: String? = ""
)
