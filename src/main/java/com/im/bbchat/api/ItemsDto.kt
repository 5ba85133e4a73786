/*
 * Gson payload holding a token, refresh token, expiry, id, language and new-user flag.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class ItemsDto(
    @c_2("code") var code: Int? = 0,
    @c_2("expires_in") var expiresIn: Int? = 0,
    @c_2("id") var id: String? = "",
    @c_2("language") var language: String? = "",
    @c_2("refresh_token") var refreshToken: String? = "",
    @c_2("token") var token: String? = "",
    @c_2("is_new") var isNew: Int = 0
)
