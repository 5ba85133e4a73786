/*
 * Holds the status number returned for an invite, defaulting to 0.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class InviteJoinGroupResponse(
    var status: Int? = 0
)
