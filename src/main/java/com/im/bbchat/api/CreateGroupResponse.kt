package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Only err_msg is renamed; status keeps its own name as the key.
 */
@Keep
data class CreateGroupResponse(
    var status: Int? = 0,
    @JsonFieldName("err_msg")
    var errorMsg: String? = ""
)
