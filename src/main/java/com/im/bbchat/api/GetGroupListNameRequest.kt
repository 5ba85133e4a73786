/*
 * Sends the gids list, serialized under the JSON key ids, for a name lookup.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetGroupListNameRequest(
    @SerializedName("ids")
    var gids: List<String>? = null
)
