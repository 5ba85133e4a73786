/*
 * Reply to a friend application as read by Gson, carrying a result code plus err_code and err_msg
 * error fields.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AddApplyFriendResponse(
    @field:SerializedName("result")
    var result: Int= 1,
    @field:SerializedName("err_code")
    var errorCode: Int? = 0,
    @field:SerializedName("err_msg")
    var errorMsg: String? = ""
)
