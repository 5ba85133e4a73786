package com.im.meeting.api

import androidx.annotation.Keep
import zc.c_2

@Keep
data class ExpiredMeetingResponse(
    @c_2("err_code")
    var errorCode: Int? = 0,
    var errorMsg: String? = "",
)
