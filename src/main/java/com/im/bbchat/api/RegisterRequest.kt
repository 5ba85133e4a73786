package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Body for registration; password and rePassword are both sent, and nothing in this class checks
 * that they match.
 */
@Keep
data class RegisterRequest(
    @JsonFieldName("prefix")
    var prefix: String?,
    @JsonFieldName("phone")
    var phone: String?,
    @JsonFieldName("captcha")
    var captcha: String?,
    @JsonFieldName("password")
    var password: String?,
    @JsonFieldName("re_password")
    var rePassword: String?
)
