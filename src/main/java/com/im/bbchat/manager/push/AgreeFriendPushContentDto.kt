package com.im.bbchat.manager.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 同意好友请求推送
 */
@Keep
data class AgreeFriendPushContentDto(
    @SerializedName("operator")
    var operator: String? = "",
    @SerializedName("target")
    var target: MutableList<String>? = null,
    @SerializedName("temId")
    var temId: String? = ""
)
