/*
 * Carries a push about an accepted friend request, mapped by Gson from snake_case JSON keys, with
 * the message body kept as a raw string.
 */
package com.im.bbchat.manager.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * content has no default value, so code that builds this class directly must supply it.
 */
@Keep
data class AgreeFriendPushDtoResponse(
    //content:消息类容
    @SerializedName("content")
    var content: String?,
    //id:消息 id
    @SerializedName("id")
    var id: String? = "",
    //from_way:来源方式
    @SerializedName("from_way")
    var fromWay: Int? = 0,
    //target_id:对方id
    @SerializedName("target_id")
    var targetId: String? = "",
    //target_name:对方匿名
    @SerializedName("target_name")
    var targetName: String? = ""
)
