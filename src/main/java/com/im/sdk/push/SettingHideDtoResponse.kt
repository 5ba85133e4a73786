/*
 * Envelope with content as a plain string; content lacks a default, so a missing id stays null.
 */
package com.im.sdk.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SettingHideDtoResponse(
    @SerializedName("content") var content: String?,
    @SerializedName("id") var id: String? = ""
)
