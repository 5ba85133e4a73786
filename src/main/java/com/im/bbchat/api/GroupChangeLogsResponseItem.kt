/*
 * One group's change-log reply: group id, a type code, max_sequence, c_code and member entries,
 * convertible to a stored sequence record.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import app.conversation.GroupSequenceEntity
import com.google.gson.annotations.SerializedName

@Keep
data class GroupChangeLogsResponseItem(
    val gid: String? = "",
    val type: Int? = 0,
    @field:SerializedName("max_sequence")
    val maxSequence: Long? = 0,
    @field:SerializedName("c_code")
    val countryCode: String? = "",
    val logs: List<GroupChangeLogsItemResponseItem>? = null
) {
    /**
     * A null gid becomes an empty string and a null maxSequence becomes 0, so a reply with both
     * missing yields GroupSequenceEntity("", 0).
     */
    fun toEntity(): GroupSequenceEntity {
        return GroupSequenceEntity(gid ?: "", maxSequence ?: 0)
    }

    /**
     * Named codes for the type field: 1 for increment, 2 for full.
     */
    companion object {
        const val INCREMENT_TYPE = 1
        const val FULL_TYPE = 2
    }
}
