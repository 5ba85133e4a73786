package com.im.sdk.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Kept from shrinking so reflection-based JSON mapping still finds these fields; the fields
 * default to empty strings, not null.
 */
@Keep
data class ContentDto(
        @field:JsonFieldName("operator")
        var operator: String? = "",
        @field:JsonFieldName("other")
        var other: String? = "",
        @field:JsonFieldName("target")
        var target: String? = ""
)
