package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * 更新我在群内的昵称请求
 *
 */
@Keep
data class UpdateGroupMyAliasRequest(
    // 群组ID
    var id: String?,
    // 新备注
    @field:c_2("my_alias")
    var myAlias: String?
)
