package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Request body for a name change; name may be null, defaulting to null.
 */
@Keep
data class UpdateUserNameV2Request(
    @field:JsonFieldName("name")
    var name: String? = null
)
