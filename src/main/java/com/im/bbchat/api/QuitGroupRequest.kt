package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * isDelChat: 0 quits only, 1 also clears chat data; default 0.
 */
@Keep
data class QuitGroupRequest(
    var id: String?,
    @JsonFieldName("is_del_chat") var isDelChat: Int? = 0,//0仅退群，1退群并清空聊天数据
)
