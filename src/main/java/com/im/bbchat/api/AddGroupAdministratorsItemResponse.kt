/*
 * One group administrator entry: user id, admin_time held as a Long, and an options integer.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AddGroupAdministratorsItemResponse(
    var uid: String? = "",
    @field:SerializedName("admin_time")
    var adminTime: Long? = 0,
    var options: Int? = 0
)
