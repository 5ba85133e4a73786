package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * The list is read from the items key; null when absent, so callers must handle a missing list.
 */
@Keep
data class CityListResponse(
    @JsonFieldName("ver")
    val ver: Int = 0,
    @JsonFieldName("items")
    val list: List<CityItem>? = null,
    @JsonFieldName("err_code")
    var errorCode: Int? = 0
)
