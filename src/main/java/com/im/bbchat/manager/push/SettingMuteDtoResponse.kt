/*
 * Gson model pairing string content with an id that defaults to empty.
 */
package com.im.bbchat.manager.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SettingMuteDtoResponse(
        @SerializedName("content")
        var content: String?,
        @SerializedName("id")
        var id: String? = ""
)
