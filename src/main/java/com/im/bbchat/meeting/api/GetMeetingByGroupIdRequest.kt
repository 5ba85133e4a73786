/*
 * Request body whose groupId is written and read under the JSON key copied.
 */
package com.im.bbchat.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetMeetingByGroupIdRequest(
    @c_2("copied")
    var groupId: String
)
