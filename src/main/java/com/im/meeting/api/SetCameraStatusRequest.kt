/*
 * Request body setting a meeting's camera status, sent as mt_id and camera_status.
 */
package com.im.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SetCameraStatusRequest(
    @SerializedName("mt_id")
    var meetingId: String = "",
    @SerializedName("camera_status")
    var cameraStatus: Int
)
