/*
 * Holds the optional list of group entries returned by a name lookup.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class GetGroupListNameResponse(
    var items: List<GetGroupListNameItem>? = null
)
