/*
 * Carries the password-login reply that Gson fills from JSON, mapping snake_case keys to camelCase
 * properties through the c_2 alias.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Unlike the other fields, isNew and isConfirm are non-null Ints.
 */
@Keep
data class LoginByPasswordResponse(
    @c_2("code")
    var code: Int? = 0,
    @c_2("expires_in")
    var expiresIn: Int? = 0,//过期时间
    @c_2("id")
    var id: String? = "",//用户id
    @c_2("language")
    var language: String? = "",//语言
    @c_2("refresh_token")
    var refreshToken: String? = "",//刷新token
    @c_2("token")
    var token: String? = "",//accessToken
    @c_2("is_new")
    var isNew: Int = 0,
    @c_2("is_confirm")
    var isConfirm: Int = 0,
    @c_2("err_code")
    var errCode: Int? = 0

)
