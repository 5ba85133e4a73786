/*
 * Phone-login request body; prefix, phone and captcha are all required, non-null strings.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class LoginByPhoneRequest(
    @c_2("prefix")
    var prefix: String,
    @c_2("phone")
    var phone: String,
    @c_2("captcha")
    var captcha: String
)
