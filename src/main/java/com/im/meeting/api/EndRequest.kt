package com.im.meeting.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Status is required with no default, so every caller must choose a value.
 */
@Keep
data class EndRequest(
    @JsonFieldName("status")
    var status: Int,
)
