/*
 * Parses err_code and err_msg; missing keys leave code 0 and an empty message.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class SwitchGroupInviteLinkResponse(
    @c_2("err_code")
    var errorCode: Int? = 0,
    @c_2("err_msg")
    var errorMsg: String? = "",
)
