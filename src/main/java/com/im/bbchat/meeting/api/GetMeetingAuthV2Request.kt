/*
 * Gson request body for the second auth call; only chat_id may be left out, defaulting to empty.
 */
package com.im.bbchat.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetMeetingAuthV2Request(
    @c_2("mt_id")
    var mtId: String,
    @c_2("chat_id")
    var chatId: String? = "",
    @c_2("device_id")
    var deviceId: String,
    @c_2("act")
    var act: Int
)
