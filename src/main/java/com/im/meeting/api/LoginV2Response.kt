/*
 * Groups a V2 login reply: an error code, the token details, the meeting details and the member
 * list, each null when unset.
 */
package com.im.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class LoginV2Response(
    @c_2("err_code")
    var code: Int? = 0,
    @c_2("token_info")
    var tokenInfo: LoginV2TokenInfoResponse? =null,
    @c_2("meeting_info")
    var meetingInfo: MeetingDetailsResponse? =null,
    @c_2("member_info")
    var memberInfo: List<MeetingMemberInfoItemResponse>? =null
)
