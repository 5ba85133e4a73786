/*
 * Wraps a member list reply: err_code, members under items, and type, read under its own name.
 */
package com.im.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MeetingMembersResponse(
    @SerializedName("err_code")
    var errorCode: Int? = 0,
    @SerializedName("items")
    var meetingSequenceItemResponse: List<MeetingMemberInfoItemResponse>? = null,
    var type: Int? = 0,
)
