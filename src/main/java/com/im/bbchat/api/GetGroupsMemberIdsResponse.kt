/*
 * Response wrapping group member id items, which default to null.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class GetGroupsMemberIdsResponse(
    var items: MutableList<GetGroupsMemberIdsItemResponse>? = null
)
