/*
 * Holds an optional list of string ids plus an optional integer status, defaulting to zero.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class GetGroupMemberIdsResponse(
    val items: List<String>? = null,
    val status: Int? = 0
)
