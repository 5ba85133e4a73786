package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * 更新用户头像请求
 *
 */
@Keep
data class UpdateUserAvatarRequest(
    // 头像
    @field:c_2("avatar")
    var avatarInfo: String? = null
)
