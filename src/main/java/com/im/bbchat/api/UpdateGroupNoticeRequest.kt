package com.im.bbchat.api

import androidx.annotation.Keep

/**
 * 更新群公告请求
 *
 */
@Keep
data class UpdateGroupNoticeRequest(
    // 群ID
    var id: String,
    // 新公告
    var notice: String
)
