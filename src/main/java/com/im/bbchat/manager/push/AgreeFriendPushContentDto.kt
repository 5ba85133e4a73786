package com.im.bbchat.manager.push

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * 同意好友请求推送
 */
@Keep
data class AgreeFriendPushContentDto(
    @JsonFieldName("operator")
    var operator: String? = "",
    @JsonFieldName("target")
    var target: MutableList<String>? = null,
    @JsonFieldName("temId")
    var temId: String? = ""
)
