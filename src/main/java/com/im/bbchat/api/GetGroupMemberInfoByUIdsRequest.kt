package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 *
 * Description: get group member info by uids request
 */
@Keep
data class GetGroupMemberInfoByUIdsRequest(
    @SerializedName("group_member")
    var groupMember: MutableList<GetGroupMemberInfoByUIdsItemRequest>? = null
)
