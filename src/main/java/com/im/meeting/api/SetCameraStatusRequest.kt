package com.im.meeting.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * meetingId defaults to empty, but cameraStatus has no default and must always be given.
 */
@Keep
data class SetCameraStatusRequest(
    @JsonFieldName("mt_id")
    var meetingId: String = "",
    @JsonFieldName("camera_status")
    var cameraStatus: Int
)
