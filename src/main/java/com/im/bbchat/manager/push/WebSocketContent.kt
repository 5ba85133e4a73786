package com.im.bbchat.manager.push

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Generic envelope: cmd names the payload type and items takes that type T; cmd defaults to empty.
 */
@Keep
data class WebSocketContent<T>(
        @JsonFieldName("cmd")
        var cmd: String? = "",
        @JsonFieldName("items")
        var items: T,
)
