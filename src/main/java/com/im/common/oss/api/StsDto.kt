/*
 * Holds temporary storage credentials parsed by Gson: key id, secret, session token and an expire
 * value, each nullable and empty or zero by default.
 */
package com.im.common.oss.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StsDto(

    @SerializedName("access_key_id")
    var accessKey: String? = "",

    @SerializedName("access_key_secret")
    var accessSecretKey: String? = "",

    @SerializedName("session_token")
    var sessionToken: String? = "",

    @SerializedName("expire")
    var expire: Long? = 0L,
)
