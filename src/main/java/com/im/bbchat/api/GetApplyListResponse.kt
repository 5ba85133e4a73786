package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/*
 获取好友申请的列表
 */
@Keep
data class GetApplyListResponse(
    @c_2("items")
    var items: List<ItemResponse>? = null
)
