/*
 * Holds one meeting member as Gson reads it from JSON, where the start_time key fills joinTime;
 * identity rests on uid alone, so hash-based collections treat entries sharing a uid as one
 * member.
 */
package com.im.bbchat.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class MeetingMemberInfoItemResponse(

    @c_2("uid")
    var uid: String? = null,
    @c_2("inviter")
    var inviter: String? = null,
    @c_2("device_id")
    var deviceId: String? = null,
    @c_2("status")
    var status: Int? = 0,
    @c_2("origin_status")
    var originStatus: Int? = 0,


    @c_2("invited_time")
    var invitedTime: Long? = 0L,
    @c_2("create_time")
    var createTime: Long? = 0L,
    @c_2("start_time")
    var joinTime: Long? = 0L,
    @c_2("end_reason")
    var endReason: Int? = 0,
) {
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        // Only uid is compared, so two entries that differ in status or times still count as
        // equal.
        if (other is MeetingMemberInfoItemResponse) {
            return uid == other.uid
        }
        return false
    }

    override fun hashCode(): Int {
        // A null uid hashes to 0 through Kotlin's nullable hashCode, which keeps this consistent
        // with equals when both uids are null.
        return uid.hashCode()
    }


}
