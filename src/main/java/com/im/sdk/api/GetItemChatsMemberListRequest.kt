/*
 * Request body that wraps a list of GetItemChatsMemberListRequestItem entries, null by default.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class GetItemChatsMemberListRequest(
    var items: List<GetItemChatsMemberListRequestItem>? = null
)
