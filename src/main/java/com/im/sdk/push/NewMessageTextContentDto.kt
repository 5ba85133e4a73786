package com.im.sdk.push

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Text payload; an absent text field yields an empty string by default.
 */
@Keep
data class NewMessageTextContentDto(
    @JsonFieldName("text") var text: String? = ""
)
