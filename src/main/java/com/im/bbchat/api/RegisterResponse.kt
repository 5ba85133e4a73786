/*
 * Holds the registration reply as Gson maps it from JSON keys: token pair, expiry, user id,
 * language, new-user flag and error codes.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Since every parameter has a default, Kotlin emits a no-argument constructor, so missing keys
 * keep these defaults, while an explicit JSON null still nulls the nullable fields.
 */
@Keep
data class RegisterResponse(
    @SerializedName("code")
    var code: Int? = 0,
    @SerializedName("expires_in")
    var expiresIn: Int? = 0,
    @SerializedName("id")
    var id: String? = "",
    @SerializedName("language")
    var language: String? = "",
    @SerializedName("refresh_token")
    var refreshToken: String? = "",
    @SerializedName("token")
    var token: String? = "",
    /**
     * 是否新用户
     */
    @SerializedName("is_new")
    var isNew: Int = 0,
    @SerializedName("err_code")
    var errCode: Int? = 0
)
