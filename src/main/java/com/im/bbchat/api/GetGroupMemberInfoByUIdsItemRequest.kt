/*
 * Payload asking for the members of group gid with the given uids; it defaults to an empty gid and
 * list.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class GetGroupMemberInfoByUIdsItemRequest(
    var gid: String? = "",
    var uids: MutableList<String>? = mutableListOf()
)
