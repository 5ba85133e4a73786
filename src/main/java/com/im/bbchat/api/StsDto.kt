/*
 * Holds credentials parsed from snake_case JSON keys; string fields default to empty and expire to
 * 0 when absent.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class StsDto(
    @c_2("access_key_id")
    var accessKey: String? = "",
    @c_2("access_key_secret")
    var accessSecretKey: String? = "",
    @c_2("session_token")
    var sessionToken: String? = "",
    @c_2("expire")
    var expire: Long? = 0,
)
