/*
 * Reply to a by-ids member lookup; items stays null when the reply leaves it out.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class GetGroupMemberInfoByIdsResponse(
    var id: String? = "",
    var items: List<GetGroupMemberInfoByIdsListItem>?=null
)
