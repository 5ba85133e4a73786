package com.im.bbchat.api

import androidx.annotation.Keep

/**
 * 设备状态更新请求
 *
 */
@Keep
data class UpdateDeviceStatusRequest(
    // 时间戳
    var timestamp: Long? = 0,
    // 设备状态
    var status: Int? = 0
)
