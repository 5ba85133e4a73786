package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * 群权限管理响应
 *
 */
@Keep
data class UpdateGroupPermissionsResponse(
    // 错误码
    @field:c_2("err_code")
    var errorCode: Int? = 0,
    // 错误信息
    @field:c_2("err_msg")
    var errorMsg: String? = ""
)
