package com.im.bbchat.api

import androidx.annotation.Keep

/**
 * 更新群名称请求
 *
 */
@Keep
data class UpdateGroupNameRequest(
    // 群ID
    var id: String,
    // 新群名称
    var name: String
)
