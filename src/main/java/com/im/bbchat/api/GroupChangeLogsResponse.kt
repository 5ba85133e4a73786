/*
 * Gson reply listing per-group change-log results; err_code and err_msg map to errorCode and
 * errorMsg, and items defaults to null.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GroupChangeLogsResponse(
    val items: List<GroupChangeLogsResponseItem>? = null,
    @field:SerializedName("err_code")
    var errorCode: Int? = 0,
    @field:SerializedName("err_msg")
    var errorMsg: String? = "",
)
