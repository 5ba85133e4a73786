/*
 * Request body holding one required integer status, with no default value.
 */
package com.im.meeting.api

import androidx.annotation.Keep

@Keep
data class ReceiveRequest(
    var status: Int
)
