/*
 * Settings for one chat as Gson reads them from JSON, with snake_case keys bound through
 * SerializedName; toGroupConversationEntity turns the record into a local ConversationEntity.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import app.conversation.ConversationEntity
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetChatSettingsItem(
    @c_2("background") var background: String? = null,
    @c_2("chat_id") var chatId: String? = "",
    @c_2("create_time") var createTime: Long? = 0L,
    @c_2("is_mute_notify") var isMuteNotify: Int? = 0,
    @c_2("is_show_name") var isShowName: Int? = 0,
    @c_2("is_top") var isTop: Int? = 0,
    @c_2("top_time") var topTime: Long? = 0L,
    @c_2("top_sequence") var topSequence: Long? = 0L,
    @c_2("mute_time") var muteTime: Long? = 0L,
    @c_2("uid") var uid: String? = "",
    @c_2("update_time") var updateTime: Long? = 0L,
    @c_2("hide_sequence") var hideSequence: Long? = 0
) {
    /**
     * Puts chat_id into aChatId and uid into chatId; a null mute flag becomes 0, while isTop,
     * topTime, hideSequence and topSequence (as tseq) pass through unchanged and may be null.
     */
    fun toGroupConversationEntity():ConversationEntity{
        return ConversationEntity(
            aChatId = chatId ?: "",
            chatId = uid ?: "",
            isMute = isMuteNotify ?: 0,
            isTop = isTop,
            topTime = topTime,
            hideSequence = hideSequence,
            tseq = topSequence
        )
    }
}
