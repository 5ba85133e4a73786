/*
 * Gson maps chat_id and top_sequence here; Kotlin constructor calls default topSequence to 0.
 */
package com.im.sdk.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SettingTopContentDto(
    @SerializedName("chat_id") var chatId: String?,
    @SerializedName("top_sequence") var topSequence: Long? = 0,
)
