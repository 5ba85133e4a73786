/*
 * Gson-mapped envelope for the meeting list reply, with status, err_code/err_msg and the listed
 * items.
 */
package com.im.bbchat.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class MeetListResponse(
    var status: Int? = 0,
    @c_2("err_code") var errorCode: Int? = 0,
    @c_2("err_msg") var errorMsg: String? = "",
    var items: List<MeetListItemResponse>?
)
