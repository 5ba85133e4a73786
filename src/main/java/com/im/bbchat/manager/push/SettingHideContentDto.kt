/*
 * Gson model holding a chat's "chat_id" and a nullable sequence number.
 */
package com.im.bbchat.manager.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SettingHideContentDto(
       @SerializedName("chat_id")
       var chatId: String?,
       var sequence: Long?,
)
