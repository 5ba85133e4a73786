/*
 * Invite reply holding sequence, status and error fields, with start_time and err_code renamed
 * through c_2.
 */
package com.im.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class InviteResponse (
    var sequence: Int? = 0,
    @c_2("start_time")
    var startTime: Long? = 0L,
    var status: Int? = 0,
    @c_2("err_code")
    var errorCode: Int? = 0,
    var errorMsg: String? = ""
)
