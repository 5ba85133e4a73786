package com.im.bbchat.manager.push

import androidx.annotation.Keep
import json.JsonFieldName

/**
屏蔽或取消屏蔽对象
 */
@Keep
data class BlockPushDtoResponse(
    //content:消息类容
    @JsonFieldName("content")
    var content: String?,
    //id:消息 id
    @JsonFieldName("id")
    var id: String? = ""
)
