package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * get group member ids list of different group response
 */
@Keep
data class GetGroupsMemberIdsItemResponse(
    @SerializedName("id")
    var gid: String? = "",   // json field is id

    @SerializedName("uids")
    var uids: List<String>? = emptyList()  // json field is uids
)
