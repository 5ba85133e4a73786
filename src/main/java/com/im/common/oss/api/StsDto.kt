package com.im.common.oss.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Every field defaults to empty or 0L, so an absent credential key still parses instead of
 * failing.
 */
@Keep
data class StsDto(

    @JsonFieldName("access_key_id")
    var accessKey: String? = "",

    @JsonFieldName("access_key_secret")
    var accessSecretKey: String? = "",

    @JsonFieldName("session_token")
    var sessionToken: String? = "",

    @JsonFieldName("expire")
    var expire: Long? = 0L,
)
