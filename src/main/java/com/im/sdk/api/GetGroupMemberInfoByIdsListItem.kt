/*
 * Holds one group member record that Gson reads from a by-ids lookup reply and turns into a
 * GroupMemberEntity; @Keep stops code shrinking from renaming the fields that Gson matches by
 * name.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import app.conversation.GroupMemberEntity
import com.google.gson.annotations.SerializedName

@Keep
data class GetGroupMemberInfoByIdsListItem(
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
     * Builds the key by joining gid and uid, so "g1" and "u7" give "g1u7", and a null part becomes
     * the text "null". A null createTime becomes 0, and the last argument is always null.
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
