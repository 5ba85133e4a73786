/*
 * Request body listing, under key ids, the ids whose member uids are wanted.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class GetChatsMemberIdsRequest(
    var ids: List<String?>? = null
)
