/*
 * Request body wrapping per-group sequence entries; the list defaults to null.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class GroupChangeLogsRequest(
    var group: List<GroupChangeLogsItemRequest>? = null,
)
