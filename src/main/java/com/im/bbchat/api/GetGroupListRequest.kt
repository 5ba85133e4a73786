/*
 * Sends the mids list, serialized under the JSON key ids, to request group entries.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetGroupListRequest(
    @SerializedName("ids")
    var mids: List<String>? = null,
)
