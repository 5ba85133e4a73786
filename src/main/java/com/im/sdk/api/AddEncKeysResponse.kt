/*
 * Reply with num plus err_code and err_msg, defaulting to 0 and empty.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class AddEncKeysResponse(
    var num: Short?,
    @c_2("err_code")
    var errorCode: Int? = 0,
    @c_2("err_msg")
    var errorMsg: String? = ""
)
