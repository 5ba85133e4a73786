/*
 * Gson request body pairing a phone number with its prefix, both nullable.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class IsRegisterRequest(
    @c_2("prefix")
    var prefix: String?,
    @c_2("phone")
    var phone: String?,
)
