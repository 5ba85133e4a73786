/*
 * Response body with a nullable list of user items and a status that defaults to 0.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class GetUserListInfoResponse(
    var items: List<GetUserListInfoItem>?,
    var status: Int? = 0
)
