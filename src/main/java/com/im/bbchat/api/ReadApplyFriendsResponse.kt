package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * errorCode defaults to null here, unlike the 0 default elsewhere.
 */
@Keep
data class ReadApplyFriendsResponse(
    @JsonFieldName("err_code") var errorCode: Int?=null,
    @JsonFieldName("err_msg") var errorMsg: String?=""
)
