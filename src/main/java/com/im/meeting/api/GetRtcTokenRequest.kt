/*
 * Request body whose meeting id is written under the JSON key mt_id.
 */
package com.im.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetRtcTokenRequest(
    @c_2("mt_id")
    var meetingId: String
)
