/*
 * Generic Gson envelope pairing a "cmd" string, default empty, with items of type T.
 */
package com.im.bbchat.manager.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WebSocketContent<T>(
        @SerializedName("cmd")
        var cmd: String? = "",
        @SerializedName("items")
        var items: T,
)
