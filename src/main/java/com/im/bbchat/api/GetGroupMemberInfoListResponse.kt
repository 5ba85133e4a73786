package com.im.bbchat.api

import androidx.annotation.Keep

/**
 *
 * Description: get group member info list response
 */
@Keep
data class GetGroupMemberInfoListResponse(
    var items: MutableList<GetGroupMemberInfoListItem>? = null
)
