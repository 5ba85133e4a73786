/*
 * Requires id, name and members; only avatar may be null or omitted.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class CreateGroupRequest(
    var id: String,
    var avatar: String? = null,
    var name: String,
    var members: List<String>
)
