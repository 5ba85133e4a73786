package com.im.bbchat.api

import androidx.annotation.Keep

/**
 *
 * Description: get group member info list request
 */
@Keep
data class GetGroupMemberInfoListRequest(
    var id: String? = "",

    var uids: MutableList<String>? = mutableListOf()
)
