package com.im.sdk.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * One encryption key entry keyed by auid; both fields may be null.
 */
@Keep
data class EncKeyItem(
        @JsonFieldName("auid")
        var auid: String? = null,
        @JsonFieldName("key")
        var key: String? = null
)
