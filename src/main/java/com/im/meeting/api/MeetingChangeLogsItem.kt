/*
 * Wraps a list of user ids read from the JSON key uid.
 */
package com.im.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class MeetingChangeLogsItem(
    @c_2("uid")
    val uids: List<String>? = null,
)
