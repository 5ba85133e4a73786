/*
 * Request body holding a list of ids, empty by default, serialized under the field name ids.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class GetChatsMembersListRequest(
        var ids: List<String>? = ArrayList()
)
