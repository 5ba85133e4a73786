package com.im.bbchat.manager.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 屏蔽或取消屏蔽推送
 */
@Keep
data class BlockPushContentDto(
    @SerializedName("operator")
    var operator: String? = "",
    @SerializedName("target")
    var target: String? = null
)
