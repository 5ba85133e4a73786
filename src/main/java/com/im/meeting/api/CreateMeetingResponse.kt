package com.im.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only errorMsg has no SerializedName, so it binds by its Kotlin name; items may be null.
 */
@Keep
data class CreateMeetingResponse(

    @SerializedName("err_code")
    var errorCode: Int? = 0,
    var errorMsg: String? = "",

    @SerializedName("items")
    var meetingSequenceItemResponse: List<MeetingMemberInfoItemResponse>? = null
)
