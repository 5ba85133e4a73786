/*
 * Gson request body for generating group hyperlinks, carrying a count limit, name, duration and
 * deadline.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Gson leaves null fields out by default, so an unset gid or limitCount is absent from the JSON.
 */
@Keep
data class GenerateLinkListRequest(
    @c_2("gid")
    var gid: String? = null,
    @c_2("limit_count")
    var limitCount: Int? = null,
    /*
    超链接名称
     */
    @c_2("name")
    var name: String? = "",
    /*
     超链接时长
     */
    @c_2("duration")
    var duration: Long? = 0,
    /*
    截止时间
     */
    @c_2("deadline")
    var deadline: Long? = 0
)
