/*
 * Pairs an id with a list of uids; the list and its entries are nullable.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class KickOutGroupRequest(
    var id: String?,
    var uids: List<String?>?,
)
