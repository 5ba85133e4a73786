/*
 * Gson item with an id, uid, status, read flag and update time, mapped into a FriendApplyEntity.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import app.entity.FriendApplyEntity
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class ItemResponse(
    @c_2("update_time") var createTime: Long? = null,
    @c_2("id") var id: String? = null,
    @c_2("status") var status: Int? = null,
    @c_2("uid") var uid: String? = null,
    @c_2("is_read") var isRead: Int? = 0
) {
    fun toContactApplyEntity(): FriendApplyEntity {
        // A missing id becomes an empty string; the JSON update_time, held as createTime, is
        // passed through as the entity's time.
        return FriendApplyEntity(id ?: "", uid, createTime, status, isRead)
    }
}
