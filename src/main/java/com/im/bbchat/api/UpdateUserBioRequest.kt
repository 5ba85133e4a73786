package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * 更新用户个人简介请求
 *
 */
@Keep
data class UpdateUserBioRequest(
    // 个人简介
    @field:c_2("signature")
    var bio: String
)
