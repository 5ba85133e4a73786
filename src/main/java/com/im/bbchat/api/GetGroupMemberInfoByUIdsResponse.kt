package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 *
 * Description: get group member info by uids response
 */
@Keep
data class GetGroupMemberInfoByUIdsResponse(
    @SerializedName("items")
    var items: MutableList<GetGroupMemberInfoByUIdsListItem>? = null,

    @SerializedName("err_code")
    var errorCode: Int? = 0,

    @SerializedName("err_msg")
    var errorMsg: String? = ""
)
