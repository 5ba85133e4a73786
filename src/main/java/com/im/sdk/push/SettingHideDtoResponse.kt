package com.im.sdk.push

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Content is a raw string; it has no default, so it must be passed.
 */
@Keep
data class SettingHideDtoResponse(
    @JsonFieldName("content") var content: String?,
    @JsonFieldName("id") var id: String? = ""
)
