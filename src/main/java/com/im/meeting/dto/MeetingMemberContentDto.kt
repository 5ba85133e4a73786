/*
 * Gson reads the JSON "target" array into members, a nullable list of meeting member items.
 */
package com.im.meeting.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.im.meeting.api.MeetingMemberInfoItemResponse

@Keep
data class MeetingMemberContentDto(
    /**
     * 收到的会议给我的成员
     */
    @SerializedName("target")
    var members: List<MeetingMemberInfoItemResponse>? = null,
)
