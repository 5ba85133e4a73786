package com.im.bbchat.api

import androidx.annotation.Keep

/**
 * 更新群头像请求
 *
 */
@Keep
data class UpdateGroupAvatarRequest(
    // 群组ID
    var id: String,
    // 新头像信息
    var avatar: UserExtInfoAvatar? = null
)
