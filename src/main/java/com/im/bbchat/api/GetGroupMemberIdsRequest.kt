/*
 * Carries a single nullable id for which member ids are requested.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class GetGroupMemberIdsRequest(
    var id: String?
)
