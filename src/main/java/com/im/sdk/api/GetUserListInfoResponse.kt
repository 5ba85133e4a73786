/*
 * Response body holding a nullable list of user entries and a status that defaults to 0.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
internal data class GetUserListInfoResponse(
    var items: List<GetUserListInfoItem>?,
    var status: Int? = 0
)
