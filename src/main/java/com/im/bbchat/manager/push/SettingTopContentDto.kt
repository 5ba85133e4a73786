/*
 * Gson model carrying one nullable chat ID under the key "chat_id".
 */
package com.im.bbchat.manager.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SettingTopContentDto(
       @SerializedName("chat_id")
       var chatId: String?,
)
