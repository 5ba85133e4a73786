/*
 * Request for leaving the group named by id, with is_del_chat choosing what to clear.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QuitGroupRequest(
    var id: String?,
    @SerializedName("is_del_chat") var isDelChat: Int? = 0,//0仅退群，1退群并清空聊天数据
)
