/*
 * Request entry that pairs an id with a list of uids, both defaulting to empty.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class GetItemChatsMemberListRequestItem(
    var id:String?="",
    var uids: List<String>?= arrayListOf()
)
