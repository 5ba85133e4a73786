package com.im.sdk.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Sequence has no SerializedName, so its JSON key follows the property name.
 */
@Keep
data class SettingHideContentDto(
    @SerializedName("chat_id") var chatId: String?,
    var sequence: Long?
)
