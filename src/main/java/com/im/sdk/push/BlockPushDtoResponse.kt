package com.im.sdk.push

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Content holds raw text; it has no default, so it must be passed.
 */
@Keep
data class BlockPushDtoResponse(
    @JsonFieldName("content") var content: String?,
    @JsonFieldName("id") var id: String? = ""
)
