/*
 * Request body naming a meeting by mt_id, with max_sequence defaulting to 0 when not given.
 */
package com.im.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MeetingSequenceRequest(
    @SerializedName("mt_id")
    var meetingId: String, // 会议ID
    @SerializedName("max_sequence")
    val maxSequence: Long? = 0L, // 会议序列的最大值
)
