/*
 * Holds one chat's change-log result parsed from JSON: a type that defaults to 2, the chat id, the
 * max sequence and per-uid status logs.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.conversation.GroupSequenceEntity

@Keep
data class ChatChangeLogsItemResponse(
    @SerializedName("type") var type: Int? = 2,
    @SerializedName("chat_id") var chatId: String = "",
    @SerializedName("max_sequence") var maxSequence: Long = 0L,
    @SerializedName("logs") var logs: List<ChatChangeLogsItems>? = null
) {

    /**
     * Copies only chatId and maxSequence into a new GroupSequenceEntity as groupId and sequence;
     * type and logs are dropped.
     */
    fun toEntity(): GroupSequenceEntity {

        val entity = GroupSequenceEntity()
        entity.groupId = chatId
        entity.sequence = maxSequence
        return entity
    }

}
