/*
 * Login result parsed by Gson, with each field read from a renamed JSON key: err_code fills code,
 * expires_in fills expiresIn, id fills userId, and refresh_token fills refreshToken.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
internal data class LoginResponse(
    @c_2("err_code")
    var code: Int? = 0,
    @c_2("expires_in")
    var expiresIn: Int? = 0,
    @c_2("id")
    var userId: String? = "",
    @c_2("language")
    var language: String? = "",
    @c_2("refresh_token")
    var refreshToken: String? = "",
    @c_2("token")
    var token: String? = ""
)
