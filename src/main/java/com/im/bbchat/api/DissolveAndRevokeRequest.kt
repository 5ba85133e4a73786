package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * chatId goes out as JSON key id, blank when unset.
 */
@Keep
data class DissolveAndRevokeRequest(
    @field:JsonFieldName("id")
    var chatId: String? = ""
)
