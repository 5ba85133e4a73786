/*
 * Gson reply telling whether a phone is registered, with an error code.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class IsRegisterResponse(
    @c_2("is_register") var isRegister: Boolean? = false,
    @c_2("err_code") var errCode: Int? = 0
)
