package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * 群权限管理请求
 *
 */
@Keep
data class UpdateGroupPermissionsRequest(
    // 群ID
    @field:c_2("id")
    var chatId: String = "",
    // 群权限
    @field:c_2("permissions")
    var permissions: Map<String, Int?>? = mutableMapOf()

)
