/*
 * Request body listing the chats whose settings are wanted, under key chat_id.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetChatSettingsRequest(
    @c_2("chat_id") var chatId: List<String?>?
)
