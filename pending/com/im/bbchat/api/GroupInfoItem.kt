package com.im.bbchat.api

import androidx.annotation.Keep
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.annotations.SerializedName
import app.entity.Conversation
import app.common.JsonSerializer

@Keep
data class GroupInfoItem(
    @SerializedName("avatar")
    var avatar: UserExtInfoAvatar? = null,
    @SerializedName("id")
    var id: String? = "",
    @SerializedName("name")
    var name: String? = "",
    @SerializedName("uid")
    var uid: String? = "",

    @SerializedName("is_in")
    var isExistInGroup: Int? = 1, //if user belong to this group

    @SerializedName("create_time")
    var createTime: Long = 0,

    var notice: String? = "",

    @SerializedName("notice_id")
    var noticeId: String? = "",


    var options: Int? = null,

    var permissions: Map<String, Int>? = mutableMapOf()


) {
    /**
     * Builds a local conversation row; every nullable string falls back to "" so the entity never
     * holds null text.
     */
    fun toGroupConversationEntity() = Conversation().also { conversation ->
        conversation.chatId = this.id ?: ""
        conversation.uid = this.uid ?: ""
        conversation.name = this.name ?: ""
        conversation.createTime = this.createTime
        // Avatar is stored as its serialized JSON text, or null when absent.
        conversation.avatar = avatar?.let { JsonSerializer.toJsonObject(it).toString() }
        conversation.introduce = this.notice ?: ""
        conversation.options = this.options
        // Missing is_in counts as a member (1), matching the field default.
        conversation.isExistInGroup = isExistInGroup ?: 1
        // Null or empty permissions become "" rather than "{}", so readers must treat "" as no
        // permissions.
        conversation.permission = if (!permissions.isNullOrEmpty()) {
            GsonUtils.toJson(permissions)
        } else {
            ""
        }
    }
}
