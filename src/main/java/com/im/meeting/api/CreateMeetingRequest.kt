/*
 * Request body for creating a meeting, serialized by Gson; type is the only field without a
 * default.
 */
package com.im.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CreateMeetingRequest(
    @SerializedName("mt_id")
    var meetingId: String = "",
    var type: Int,
    var receivers: MutableList<String> = mutableListOf(),

    var copied: String? = "",

    @SerializedName("is_video")
    var isVideo: Int = 0,
)
