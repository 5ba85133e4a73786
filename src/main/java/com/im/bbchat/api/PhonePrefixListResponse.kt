package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Null items and null err_code are kept as null; missing ones default.
 */
@Keep
data class PhonePrefixListResponse(
    @JsonFieldName("ver") val ver: Int = 0,
    @JsonFieldName("items") val list: List<PhonePrefixItem>? = null,
    @JsonFieldName("err_code") var errorCode: Int?=0
)
