package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Asks for change logs of one group after maxSequence. Zero is the default when no sequence is
 * stored.
 */
@Keep
data class GroupChangeLogsItemRequest(
    var gid: String = "",
    @field:JsonFieldName("max_sequence")
    var maxSequence: Long = 0,
)
