/*
 * Gson request entry that pairs a group id with a sequence number serialized as max_sequence.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GroupChangeLogsItemRequest(
    var gid: String = "",
    @field:SerializedName("max_sequence")
    var maxSequence: Long = 0,
)
