/*
 * Profile fields from JSON; name and email default to empty strings, avatar to null.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class ThirdPartItem(
    @c_2("name")
    var name: String = "",
    @c_2("email")
    var email: String = "",
    @c_2("avatar")
    var avatar: UserExtInfoAvatar? = null,
)
