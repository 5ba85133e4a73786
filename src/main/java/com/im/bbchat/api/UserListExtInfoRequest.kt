/*
 * Request body listing user ids, sent under the JSON key "ids".
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserListExtInfoRequest(

    @field:SerializedName("ids")
    var mids: List<String>? = null
)
