/*
 * Gson body sending prefix, phone and password under matching JSON keys, all nullable.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class LoginByPasswordRequest(
    @c_2("prefix") var prefix: String?,
    @c_2("phone") var phone: String?,
    @c_2("password") var password: String?,
)
