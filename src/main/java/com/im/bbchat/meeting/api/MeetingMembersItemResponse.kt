/*
 * Pairs one mt_id with the member list Gson reads from the members key; either may be null.
 */
package com.im.bbchat.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class MeetingMembersItemResponse(
    @c_2("members")
    var meetingMembers: List<MeetingMemberInfoItemResponse>? = null,
    @c_2("mt_id")
    var mtid: String? = null,
)
