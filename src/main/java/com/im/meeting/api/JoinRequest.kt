/*
 * Join request body that carries a single integer status value.
 */
package com.im.meeting.api

import androidx.annotation.Keep

@Keep
data class JoinRequest(
    var status: Int
)
