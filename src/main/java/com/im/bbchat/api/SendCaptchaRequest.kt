/*
 * Data class serialized with Gson; token goes out under JSON key gg_token.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class SendCaptchaRequest(
    var prefix: String? = null,
    var phone: String? = null,
    @c_2("gg_token")
    var token: String? = null,
    var act: Int? = 1,
    var rs: String = "",
    var t: Long = 0,
    var s: String = "",
    @c_2("method")
    var method: Int? = null
)
