/*
 * Member record from the by-ids lookup, filled by Gson, then turned into a GroupMemberEntity by
 * toMemberEntity. gid has no @c_2, so Gson binds it by its own field name, which @Keep preserves.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import app.entity.GroupMemberEntity
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetGroupMemberInfoByIdsItem(
    @c_2("id") var id: String? = "",
    var gid: String? = "",
    @c_2("my_alias") var name: String? = "",
    @c_2("role") var role: Int? = 0,
    @c_2("uid") var uid: String? = "",
    @c_2("create_time") var createTime: Long? = 0,
    @c_2("admin_time") var adminTime: Long? = 0
){
    fun toMemberEntity():GroupMemberEntity{
        // The first argument is gid and uid joined, so "g7" and "u3" give "g7u3". Null gid, uid or
        // createTime in the later arguments become "" or 0.
        return GroupMemberEntity(
            gid+uid,
            gid ?: "",
            uid ?: "",
            null,
            name,
            role,
            createTime ?: 0,
            adminTime,
            null
        )
    }
}
