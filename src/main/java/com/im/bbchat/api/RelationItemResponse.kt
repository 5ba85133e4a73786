/*
 * Maps a relationship record from JSON and converts it into a NoticeRecord, folding both block
 * indicators into one relationType value built through RelationShipManager.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.im.bbchat.manager.RelationShipManager
import user.NoticeRecord
import com.google.gson.annotations.SerializedName

@Keep
data class RelationItemResponse(
    @SerializedName("from_way")
    var fromWay: Int? = 0,
    @SerializedName("id")
    var uid: String? = null,
    @SerializedName("apply_uid")
    var applyUid: String? = null,
    @SerializedName("from_id")
    var fromId: String? = null,
    @SerializedName("is_friend")
    var isFriend: Int? = 0,
    @SerializedName("is_block_me")
    var isBlockMe: Int? = 0,
    @SerializedName("is_me_block")
    var isMeBlock: Int? = 0,
    @SerializedName("agree_time")
    var agreeTime: Long? = 0L,
) {
    /**
     * Turns a null uid into an empty string; the other nullable fields pass through unchanged.
     */
    fun toResult(): NoticeRecord {
        // Stays 0 when neither block field equals 1.
        var relationType = 0
        // Only the exact value 1 counts, so null, 0 or 2 add no flag.
        if (isMeBlock == 1) {
            relationType = RelationShipManager.withBlockFlag(relationType)
        }
        // Takes the value already returned by withBlockFlag as input, so both checks feed one
        // result.
        if (isBlockMe == 1) {
            relationType = RelationShipManager.withBlockedByFlag(relationType)
        }
        return NoticeRecord(
            uid ?: "",
            fromWay,
            isFriend,
            relationType,
            agreeTime,
            applyUid,
            fromId
        )
    }
}
