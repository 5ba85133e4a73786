/*
 * Request body for a friend application, serialized by Gson; fromId goes out as from_id and path
 * as from_way.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AddApplyFriendRequest(
    var uid: String? = "",
    @field:SerializedName("from_id")
    var fromId: String? = "",
    @field:SerializedName("from_way")
    var path: Int? = 0
)
