package com.im.bbchat.manager.push

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Response wrapper: content is a string; id falls back to an empty string when omitted.
 */
@Keep
data class SettingHideDtoResponse(
        @JsonFieldName("content")
        var content: String?,
        @JsonFieldName("id")
        var id: String? = ""
)
