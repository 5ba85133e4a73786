/*
 * Invite request body holding a status value and the receivers list.
 */
package com.im.meeting.api

import androidx.annotation.Keep

@Keep
data class InviteRequest(
    var status: Int,
    var receivers: List<String>
)
