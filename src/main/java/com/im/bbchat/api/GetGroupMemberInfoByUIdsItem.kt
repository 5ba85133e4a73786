/*
 * Member record from the by-uids lookup, parsed by Gson like the by-ids item and converted the
 * same way. The untagged gid binds under its own name, which @Keep preserves.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import app.entity.GroupMemberEntity
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetGroupMemberInfoByUIdsItem(
    @c_2("id") var id: String? = "",
    var gid: String? = "",
    @c_2("my_alias") var name: String? = "",
    @c_2("role") var role: Int? = 0,
    @c_2("uid") var uid: String? = "",
    @c_2("create_time") var createTime: Long? = 0,
    @c_2("admin_time") var adminTime: Long? = 0
){
    fun toMemberEntity():GroupMemberEntity{
        // The key concatenates gid with uid, for example "grp" plus "42" gives "grp42". Separate
        // gid, uid and createTime arguments fall back to "" or 0.
        return GroupMemberEntity(
            gid + uid,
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
