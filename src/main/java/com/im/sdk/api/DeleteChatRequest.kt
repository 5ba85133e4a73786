package com.im.sdk.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Body for deleting a chat; chatId and hideSequence are required, exceptMids optional.
 */
@Keep
data class DeleteChatRequest(
    @JsonFieldName("chat_id")
    var chatId: String,
    @JsonFieldName("hide_sequence")
    var hideSequence: Long,
    @JsonFieldName("except_mids")
    var exceptMids: List<String>? = null,
)
