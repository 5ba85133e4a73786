package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * 修改语言地区请求
 *
 */
@Keep
data class UpdateLanguageRequest(
    // 语言
    @field:c_2("language")
    var language: String
)
