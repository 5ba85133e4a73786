package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Wire names come from SerializedName, so renaming a property keeps the JSON key; rePassword is
 * sent as re_password.
 */
@Keep
data class ChangePasswordRequest(
    @SerializedName("prefix") var prefix: String?,
    @SerializedName("phone") var phone: String?,
    @SerializedName("captcha") var captcha: String?,
    @SerializedName("password") var password: String?,
    @SerializedName("re_password") var rePassword: String?
)
