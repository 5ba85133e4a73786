/*
 * Top-level by-ids reply: the JSON "items" array maps to a list of
 * GetGroupMemberInfoByIdsListItem, which stays null if absent.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetGroupMemberInfoByIdsResponse(
    @c_2("items") var items: MutableList<GetGroupMemberInfoByIdsListItem>? = null
)
