package com.im.bbchat.api

import androidx.annotation.Keep

/**
 * 更新群头像响应
 *
 */
@Keep
data class UpdateGroupAvatarResponse(
    // 状态码
    var status: Int = 0
)
