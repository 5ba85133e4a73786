/*
 * Request body carrying one id, which Gson writes under its own field name.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class DelFriendRequest(
    var id: String? = ""
)
