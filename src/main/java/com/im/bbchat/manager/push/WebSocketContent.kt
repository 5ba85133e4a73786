package com.im.bbchat.manager.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonFieldName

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
