/*
 * Pairs one id with the member records returned for it in the by-ids lookup.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class GetGroupMemberInfoByIdsListItem(
    var id: String? = "",
    var members: MutableList<GetGroupMemberInfoByIdsItem>? = null
)
