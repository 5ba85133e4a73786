/*
 * Models one chat list entry read from JSON, with most wire names remapped.
 * toGroupConversationEntity turns it into a ConversationEntity by copying the fields and filling
 * defaults for missing values.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import app.conversation.ConversationEntity
import com.google.gson.annotations.SerializedName

/**
 * Chat list entry; wire names are mapped by SerializedName, and attr uses its own name.
 */
@Keep
data class GetChatListItemResponse(@SerializedName("id")
                                   var chatId: String? = null,
                                   @SerializedName("achat_id")
                                   var aChatId: String? = null,
                                   @SerializedName("init_count")
                                   var initCount: Int = 0,
                                   @SerializedName("type")
                                   var type: Int = 1,
                                   @SerializedName("only_two")
                                   var onlyTwo: Int = 0,
                                   @SerializedName("is_in")
                                   var isExistInGroup: Int? = 0,
                                   @SerializedName("burn_dur")
                                   var burnDuration: Long? = -1,
                                   var attr: Int? = 0) {
    /**
     * Builds a new entity on each call and sets only the fields below, so isExistInGroup is not
     * carried over.
     */
    fun toGroupConversationEntity(): ConversationEntity {
        val entity = ConversationEntity()

        // A null id becomes an empty string, so neither chatId nor aChatId is set to null here.
        entity.chatId = chatId ?: ""
        entity.aChatId = aChatId ?: ""
        entity.type = type
        entity.initCount = initCount
        entity.onlyTwo = onlyTwo
        entity.attr = attr
        // A burn duration of 0 is stored as -1; null is kept as is
        entity.burnDuration = if (burnDuration != 0L) burnDuration else -1

        return entity
    }
}
