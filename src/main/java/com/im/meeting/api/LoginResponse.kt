/*
 * Holds a login reply read from JSON: an error code, token, refresh token, expiry time, user id
 * and language, each under a snake_case key.
 */
package com.im.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class LoginResponse(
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
