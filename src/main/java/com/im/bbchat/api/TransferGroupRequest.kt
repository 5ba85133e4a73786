package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Fields default to empty strings, not null, so unset ids serialize as empty values.
 */
@Keep
data class TransferGroupRequest (
    @JsonFieldName("id")
    var chatId:String? = "",
    @JsonFieldName("target_id")
    var targetUid:String? = ""
)
