package com.im.sdk.push

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Content stays a raw string; id defaults to empty when absent.
 */
@Keep
data class SettingMuteDtoResponse(
    @JsonFieldName("content") var content: String?,
    @JsonFieldName("id") var id: String? = ""
)
