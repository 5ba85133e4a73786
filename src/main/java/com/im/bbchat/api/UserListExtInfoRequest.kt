package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Serialized under the key "ids"; null means the key was absent.
 */
@Keep
data class UserListExtInfoRequest(

    @field:JsonFieldName("ids")
    var mids: List<String>? = null
)
