package com.im.meeting.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * meetingId defaults to empty, but muteStatus has no default and must always be given.
 */
@Keep
data class SetMuteStatusRequest(
    @JsonFieldName("mt_id")
    var meetingId: String = "",
    @JsonFieldName("mute_status")
    var muteStatus: Int
)
