package com.im.sdk.push

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Keep preserves field names for reflection; target is a single string here.
 */
@Keep
data class BlockPushContentDto(
    @JsonFieldName("operator") var operator: String? = "",
    @JsonFieldName("target") var target: String? = null
)
