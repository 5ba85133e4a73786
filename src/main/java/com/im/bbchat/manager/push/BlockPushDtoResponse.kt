package com.im.bbchat.manager.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
屏蔽或取消屏蔽对象
 */
@Keep
data class BlockPushDtoResponse(
    //content:消息类容
    @SerializedName("content")
    var content: String?,
    //id:消息 id
    @SerializedName("id")
    var id: String? = ""
)
