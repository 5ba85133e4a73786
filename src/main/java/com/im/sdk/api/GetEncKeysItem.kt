/*
 * Maps one key record from JSON and turns it into a ChatKeyEntity.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import app.conversation.ChatKeyEntity
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetEncKeysItem(
        @c_2("id")
        var id: String? = null,
        @c_2("chat_id")
        var chatId: String? = "",
        @c_2("uid")
        var uid: String? = "",
        @c_2("key")
        var key: String? = "",
        @c_2("num")
        var num: Short? = 0,
        @c_2("auid")
        var auid: String? = "",
        @c_2("update_time")
        var updateTime: Long? = 0
) {
    fun toConversationCipherEntity(): ChatKeyEntity {
        // The entity id is chatId with num appended as text, so "a" and 3 give "a3". A null chatId
        // or num appears as "null" in that id, while the other arguments fall back to 0 or "".
        return ChatKeyEntity(chatId + num, num ?: 0, chatId ?: "", key ?: "")
    }
}
