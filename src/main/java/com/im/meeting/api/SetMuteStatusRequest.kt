/*
 * Request body setting a meeting's mute status, serialized as mt_id and mute_status.
 */
package com.im.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SetMuteStatusRequest(
    @SerializedName("mt_id")
    var meetingId: String = "",
    @SerializedName("mute_status")
    var muteStatus: Int
)
