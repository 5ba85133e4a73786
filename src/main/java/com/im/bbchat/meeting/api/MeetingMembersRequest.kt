/*
 * Request body that Gson writes as a JSON object with one ids array.
 */
package com.im.bbchat.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class MeetingMembersRequest(
    @c_2("ids")
    var ids: List<String>,
)
