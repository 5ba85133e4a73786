package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * The Kotlin field is named region but serializes as "region_id".
 */
@Keep
data class UpdateUserRegionRequest(
    @field:JsonFieldName("region_id")
    var region: String
)
