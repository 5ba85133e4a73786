package com.im.sdk.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Holds a secret and session token; expire defaults to 0 when the key is missing.
 */
@Keep
data class StsDto(
    @field:JsonFieldName(value = "access_key_id") var accessKey: String? = "",
    @field:JsonFieldName(value = "access_key_secret") var accessSecretKey: String? = "",
    @field:JsonFieldName(value = "session_token") var sessionToken: String? = "",
    @field:JsonFieldName(value = "expire") var expire: Long? = 0
)
