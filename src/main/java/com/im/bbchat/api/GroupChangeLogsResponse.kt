package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Items is null when the server sends no items, so callers must handle null as well as an empty
 * list.
 */
@Keep
data class GroupChangeLogsResponse(
    val items: List<GroupChangeLogsResponseItem>? = null,
    @field:JsonFieldName("err_code")
    var errorCode: Int? = 0,
    @field:JsonFieldName("err_msg")
    var errorMsg: String? = "",
)
