/*
 * One member-ids entry pairing an id with its uids; the JSON keys match the field names.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class GetChatsMemberIdsItemResponse(
    var uids: List<String?>? = ArrayList(),
    var id: String? = ""
)
