/*
 * Names the meeting whose details are requested, under the JSON key mt_id.
 */
package com.im.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class MeetingDetailsRequest(
    @c_2("mt_id")
    var mtId: String? = null,
)
