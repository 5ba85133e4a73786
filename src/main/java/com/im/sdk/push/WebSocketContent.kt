/*
 * Generic envelope pairing a cmd string with an items payload whose type T the caller chooses.
 */
package com.im.sdk.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson needs a full parameterized type to turn items into T, because T is erased at runtime.
 */
@Keep
data class WebSocketContent <T> (
    @SerializedName("cmd") var cmd: String? = "",
    @SerializedName("items") var items: T?,
)
