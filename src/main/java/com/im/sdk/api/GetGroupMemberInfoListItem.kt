/*
 * Gson model for one member in a member list reply, using the same field mapping as the by-ids
 * item.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import app.conversation.GroupMemberEntity
import com.google.gson.annotations.SerializedName

@Keep
data class GetGroupMemberInfoListItem(
    @SerializedName("id")
    var id: String? = "",

    var gid: String? = "",

    @SerializedName("my_alias")
    var name: String? = "",

    @SerializedName("role")
    var role: Int? = 0,

    @SerializedName("uid")
    var uid: String? = "",

    @SerializedName("create_time")
    var createTime: Long? = 0,

    @SerializedName("admin_time")
    var adminTime: Long? = 0
) {
    /**
     * The key is gid followed by uid, and a null part becomes the text "null". A null createTime
     * becomes 0, while role and adminTime pass through as given.
     */
    fun toMemberEntity(): GroupMemberEntity {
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
