/*
 * Batch reply holding UserExtInfoItem entries and a status; items may stay null.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class UserExtInfoListResponse(
    var items: List<UserExtInfoItem>? = null,
    var status: Int? = 0
)
