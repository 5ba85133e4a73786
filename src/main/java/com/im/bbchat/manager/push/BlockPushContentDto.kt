package com.im.bbchat.manager.push

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * 屏蔽或取消屏蔽推送
 */
@Keep
data class BlockPushContentDto(
    @JsonFieldName("operator")
    var operator: String? = "",
    @JsonFieldName("target")
    var target: String? = null
)
