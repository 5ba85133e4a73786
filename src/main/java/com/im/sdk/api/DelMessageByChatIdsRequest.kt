package com.im.sdk.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * The property mids maps to the JSON key except_mids, not mids.
 */
@Keep
data class DelMessageByChatIdsRequest(
        @field: JsonFieldName("chat_ids")
        var chatIds: List<String>? = null,
        @field: JsonFieldName("except_mids")
        var mids: List<String>? = null
)
