/*
 * Carries the phone-registration form (prefix, phone, captcha, password and its repeat) as a Gson
 * body keyed by each SerializedName.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RegisterRequest(
    @SerializedName("prefix")
    var prefix: String?,
    @SerializedName("phone")
    var phone: String?,
    @SerializedName("captcha")
    var captcha: String?,
    @SerializedName("password")
    var password: String?,
    @SerializedName("re_password")
    var rePassword: String?
)
