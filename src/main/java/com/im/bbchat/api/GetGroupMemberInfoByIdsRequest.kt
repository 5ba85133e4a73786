/*
 * Payload listing the ids to fetch members for; it starts as an empty mutable list.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class GetGroupMemberInfoByIdsRequest(
    var ids: MutableList<String>? = mutableListOf()
)
