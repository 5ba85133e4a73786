package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * 更新用户BB号请求
 *
 */
@Keep
data class UpdateUserBBIdRequest(
    // bb号
    @field:c_2("bb_id")
    var bbId: String
)
