/*
 * Reply with err_code and err_msg; errorCode defaults to null here, not zero.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReadApplyFriendsResponse(
    @SerializedName("err_code") var errorCode: Int?=null,
    @SerializedName("err_msg") var errorMsg: String?=""
)
