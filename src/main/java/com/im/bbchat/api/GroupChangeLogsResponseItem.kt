package com.im.bbchat.api

import androidx.annotation.Keep
import app.entity.SyncState
import json.JsonFieldName

@Keep
data class GroupChangeLogsResponseItem(
    val gid: String? = "",
    val type: Int? = 0,
    @field:JsonFieldName("max_sequence")
    val maxSequence: Long? = 0,
    @field:JsonFieldName("c_code")
    val countryCode: String? = "",
    val logs: List<GroupChangeLogsItemResponseItem>? = null
) {
    /**
     * Stores maxSequence as the sync timestamp under the gid key. Nulls become 0 and "" so the
     * entity is always filled.
     */
    fun toEntity(): SyncState {
        val syncState = SyncState()
        syncState.timestamp = maxSequence ?: 0
        syncState.key = gid ?: ""
        return syncState
    }

    companion object {
        /**
         * The value of type tells an increment batch from a full replacement.
         */
        const val INCREMENT_TYPE = 1
        const val FULL_TYPE = 2
    }
}
