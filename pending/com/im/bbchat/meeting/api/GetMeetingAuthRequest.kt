package com.im.bbchat.meeting.api

import androidx.annotation.Keep
import zc.c_2

@Keep
data class GetMeetingAuthRequest(

    @c_2("mt_id")
    var mtId: String
)
