package com.im.sdk.api

import androidx.annotation.Keep
import app.conversation.GroupMemberEntity
import json.JsonFieldName

/**
 * Member row from the member-list call.
 */
@Keep
data class GetGroupMemberInfoListItem(
    @JsonFieldName("id")
    var id: String? = "",

    var gid: String? = "",

    @JsonFieldName("my_alias")
    var name: String? = "",

    @JsonFieldName("role")
    var role: Int? = 0,

    @JsonFieldName("uid")
    var uid: String? = "",

    @JsonFieldName("create_time")
    var createTime: Long? = 0,

    @JsonFieldName("admin_time")
    var adminTime: Long? = 0
) {
    fun toMemberEntity(): GroupMemberEntity {
        // Same mapping as the by-ids item: id is gid followed by uid, and createTime defaults to
        // 0.
        return GroupMemberEntity(
            gid + uid,
            gid.orEmpty(),
            uid.orEmpty(),
            name,
            role,
            createTime ?: 0,
            adminTime,
            null
        )
    }
}
