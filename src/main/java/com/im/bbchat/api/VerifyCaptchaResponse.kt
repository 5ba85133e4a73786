/*
 * Gson-mapped captcha verification reply: a code and an expire value, plus err_code and err_msg
 * error fields.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class VerifyCaptchaResponse (
    var code: String? = "",

    var expire: Long? = 0,

    @c_2("err_code")
    var errCode: Int? = 0,

    @c_2("err_msg")
    var errMsg: String = ""
)
