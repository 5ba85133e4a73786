package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.im.toJson
import app.entity.Conversation

@Keep
data class GetGroupListNameItem(
    @SerializedName("avatar")
    var avatar: UserExtInfoAvatar? = null,
    @SerializedName("id")
    var id: String? = "",

    @SerializedName("name")
    var name: String? = "",

    @SerializedName("is_in")
    var isExistInGroup: Int? = 1

) {

    /**
     * Null id becomes empty string for both chatId and uid.
     */
    fun toGroupConversationEntity(): Conversation {
        // The first constructor parameter keeps its default value
        val conversation = Conversation(
            chatId = id ?: "",
            uid = id ?: "",
            name = name ?: "",
            avatar = if (avatar != null) avatar?.toJson().toString() else null
        )
        return conversation
    }

    /**
     * Copies fields as-is, keeping nulls; isExistInGroup defaults to 1 here.
     */
    fun toGroupInfoItem(): GroupInfoItem {
        val info = GroupInfoItem()
        info.id = id
        info.name = name
        info.avatar = avatar
        info.isExistInGroup = isExistInGroup
        return info
    }
}
