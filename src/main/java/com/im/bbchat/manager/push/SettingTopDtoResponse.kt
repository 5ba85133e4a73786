/*
 * Gson model with string content and an id defaulting to an empty string.
 */
package com.im.bbchat.manager.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SettingTopDtoResponse(
        @SerializedName("content")
        var content: String?,
        @SerializedName("id")
        var id: String? = ""
)
