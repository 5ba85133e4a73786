/*
 * Holds session credentials parsed by Gson: access key id, secret, session token and an expire
 * value, each mapped from a snake_case JSON key.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StsDto(
    @field:SerializedName(value = "access_key_id") var accessKey: String? = "",
    @field:SerializedName(value = "access_key_secret") var accessSecretKey: String? = "",
    @field:SerializedName(value = "session_token") var sessionToken: String? = "",
    @field:SerializedName(value = "expire") var expire: Long? = 0
)
