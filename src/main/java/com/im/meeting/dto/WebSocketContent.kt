/*
 * Pairs a "cmd" string with an "items" payload whose type T the caller picks.
 */
package com.im.meeting.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WebSocketContent<T>(
    @SerializedName("cmd")
    var cmd: String? = "",

    @SerializedName("items")
    var items: T,
)
