/*
 * Request body holding one meeting id, which Gson writes under the JSON key mt_id.
 */
package com.im.bbchat.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetMeetingAuthRequest(

    @c_2("mt_id")
    var mtId: String
)
