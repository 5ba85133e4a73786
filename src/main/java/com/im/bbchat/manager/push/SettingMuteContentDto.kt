/*
 * Gson model holding a nullable list of chat IDs under "chat_ids".
 */
package com.im.bbchat.manager.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SettingMuteContentDto(
       @SerializedName("chat_ids")
       var chatIds: List<String>?,
)
