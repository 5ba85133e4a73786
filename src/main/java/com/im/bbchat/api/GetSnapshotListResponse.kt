/*
 * Response wrapping snapshot list items, which default to null.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class GetSnapshotListResponse(
    var items: MutableList<GetSnapshotListItem>? = null
)
