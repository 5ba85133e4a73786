/*
 * Holds chat_ids as a nullable list with no default, so a missing key leaves it null.
 */
package com.im.sdk.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SettingMuteContentDto(
    @SerializedName("chat_ids") var chatIds: List<String>?
)
