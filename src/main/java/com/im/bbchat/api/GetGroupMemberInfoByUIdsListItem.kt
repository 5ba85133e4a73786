/*
 * Wraps an id with the GetGroupMemberInfoByUIdsItem records that the by-uids lookup returns for
 * it.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class GetGroupMemberInfoByUIdsListItem(
    var id: String? = "",
    var members: MutableList<GetGroupMemberInfoByUIdsItem>? = null
)
