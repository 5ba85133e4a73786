/*
 * Request body sending a nullable list of user id strings.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class GetUserListInfoRequest(
        var ids: List<String>?
)
