/*
 * Single-field payload for text; a missing key keeps the empty-string default.
 */
package com.im.sdk.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NewMessageTextContentDto(
    @SerializedName("text") var text: String? = ""
)
