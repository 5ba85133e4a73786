/*
 * Request body giving an id and the uids whose member records are wanted.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class GetGroupMemberInfoListRequest(
    var id: String? = "",
    var uids: List<String>? = arrayListOf()
)
