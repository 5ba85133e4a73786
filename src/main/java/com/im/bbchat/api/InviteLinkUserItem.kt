/*
 * Holds a user id and create_time, defaulting to an empty string and 0.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InviteLinkUserItem(
    @SerializedName("uid")
    var uid: String = "",

    @SerializedName("create_time")
    var createTime: Long = 0,
)
