/*
 * Gson-mapped record for one meeting that maps snake_case JSON keys such as chat_id and
 * create_time onto camel-case properties.
 */
package com.im.bbchat.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class MeetingDetailsItemResponse(
    var status: Int? = 0,
    @c_2("id") var meetingId: String? = "",
    @c_2("chat_id") var chatId: String? = "",
    @c_2("origin_chat_id") var originChatId: String? = "",
    var type: Int? = 0,
    @c_2("create_time") var createTime: Long? = 0,
    @c_2("start_time") var startTime: Long? = 0,
    @c_2("end_time") var endTime: Long? = 0,
    @c_2("update_time") var updateTime: Long? = 0,
    var uid: String? = ""
)
