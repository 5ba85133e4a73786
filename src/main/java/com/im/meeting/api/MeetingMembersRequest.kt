package com.im.meeting.api

import androidx.annotation.Keep
import java.util.ArrayList
import com.google.gson.annotations.SerializedName

/**
 * meetingId goes out as mt_id; uids has no SerializedName and keeps its property name.
 */
@Keep
data class MeetingMembersRequest(
    @SerializedName("mt_id")
    var meetingId: String,
    var uids: List<String>? = ArrayList(), // 用户ID列表
)
