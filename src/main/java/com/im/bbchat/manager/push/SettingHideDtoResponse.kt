/*
 * Gson model with string content and an id that defaults to empty.
 */
package com.im.bbchat.manager.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SettingHideDtoResponse(
        @SerializedName("content")
        var content: String?,
        @SerializedName("id")
        var id: String? = ""
)
