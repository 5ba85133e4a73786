/*
 * Request body whose gids list is written under the JSON key "ids".
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetSnapshotListRequest(
    @SerializedName("ids")
    var gids: MutableList<String>?=null
)
