/*
 * Status code plus an error message read from the err_msg key.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CreateGroupResponse(
    var status: Int? = 0,
    @SerializedName("err_msg")
    var errorMsg: String? = ""
)
