/*
 * Maps a message record from snake_case JSON keys. Every field has a default, so absent keys keep
 * empty strings or zero, while an explicit JSON null still overrides them.
 */
package com.im.sdk.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NewMessagePushDto(
    @SerializedName("chat_id") var chatId: String? = "",
    @SerializedName("create_time") var createTime: Long? = 0,
    @SerializedName("id") var id: String? = "",
    @SerializedName("content") var content: String? = "",
    @SerializedName("sender_id") var senderId: String? = "",
    @SerializedName("sequence") var sequence: Long? = 0,
    @SerializedName("type") var type: Int? = 0
)
