/*
 * Request body carrying a list of ids, initially an empty mutable list.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class GetGroupsMemberIdsRequest(
    var ids: MutableList<String>? = ArrayList()
)
