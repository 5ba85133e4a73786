/*
 * Reply to a member list lookup; items is null when the reply leaves it out.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class GetGroupMemberInfoListResponse(
    var items: List<GetGroupMemberInfoListItem>?=null
)
