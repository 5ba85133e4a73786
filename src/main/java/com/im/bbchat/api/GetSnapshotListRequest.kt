package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * gids is sent under the JSON key "ids".
 */
@Keep
data class GetSnapshotListRequest(
    @JsonFieldName("ids")
    var gids: MutableList<String>?=null
)
