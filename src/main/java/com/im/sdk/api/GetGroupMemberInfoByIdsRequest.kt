/*
 * Request body carrying the ids whose group member records are wanted.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class GetGroupMemberInfoByIdsRequest(
    var ids: List<String>? = arrayListOf()
)
