package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Wire names come from JsonFieldName, so renaming a property keeps the JSON key; rePassword is
 * sent as re_password.
 */
@Keep
data class ChangePasswordRequest(
    @JsonFieldName("prefix") var prefix: String?,
    @JsonFieldName("phone") var phone: String?,
    @JsonFieldName("captcha") var captcha: String?,
    @JsonFieldName("password") var password: String?,
    @JsonFieldName("re_password") var rePassword: String?
)
