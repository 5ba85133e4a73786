/*
 * Holds one group member parsed from JSON, with alias, role and timestamps, and turns it into a
 * GroupMemberEntity.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.entity.GroupMemberEntity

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
    var createTime: Long? = 0L,

    @SerializedName("admin_time")
    var adminTime: Long? = 0L
) {
    /**
     * Builds the entity key by joining gid and uid with no separator, so "g1" and "u2" give
     * "g1u2"; null gid, uid and createTime become empty or zero, while name, role and adminTime
     * pass through unchanged.
     */
    fun toMemberEntity(): GroupMemberEntity =
        GroupMemberEntity(
            (gid + uid),
            gid ?: "",
            uid ?: "",
            null,
            name,
            role,
            createTime ?: 0L,
            adminTime,
            null
        )
}
