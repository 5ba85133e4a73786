/*
 * Gson maps content and id here; Kotlin constructor calls default id to an empty string.
 */
package com.im.sdk.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SettingTopDtoResponse(
    @SerializedName("content") var content: String?,
    @SerializedName("id") var id: String? = "",
)
