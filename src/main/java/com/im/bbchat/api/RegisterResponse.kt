package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Nullable fields default to 0 or empty, so a missing key parses as zero or empty rather than
 * null; isNew is non-null.
 */
@Keep
data class RegisterResponse(
    @JsonFieldName("code")
    var code: Int? = 0,
    @JsonFieldName("expires_in")
    var expiresIn: Int? = 0,
    @JsonFieldName("id")
    var id: String? = "",
    @JsonFieldName("language")
    var language: String? = "",
    @JsonFieldName("refresh_token")
    var refreshToken: String? = "",
    @JsonFieldName("token")
    var token: String? = "",
    /**
     * 是否新用户
     */
    @JsonFieldName("is_new")
    var isNew: Int = 0,
    @JsonFieldName("err_code")
    var errCode: Int? = 0
)
