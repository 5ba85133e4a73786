/*
 * Fetches member info for a meeting. The meeting id and the requested member ids go into a JSON
 * body posted to /meetingMembers, and the reply is mapped to Success or Failure by its error code.
 */
package app.meeting.api

import app.im.toJsonObject
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.meeting.api.MeetingMemberInfoItemResponse
import com.im.meeting.api.MeetingMembersRequest
import com.im.meeting.api.MeetingMembersResponse
import meeting.logic.MeetingContext
import meeting.logic.MeetingHelper

object MeetingMembersApi {

    /**
     * 获取会议成员信息
     */
    suspend fun fetchMembers(
        meetingId: String,
        members: List<String>,
        context: MeetingContext
    ): Result2<MeetingMembersResponse> {
        val request = MeetingMembersRequest(meetingId, members)
        // The parse type is built from the response wrapper plus both the members response class
        // and the member item class.
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            MeetingMembersResponse::class.java,
            MeetingMemberInfoItemResponse::class.java
        )
        val serviceConfig = MeetingHelper.applyServiceConfig(
            context.netFactory.getOrCreate(meetingId, context),
            context
        )
        val requestJson = request.toJsonObject().toString()

        return when (val result = MeetingApiBaseService.post<MeetingMembersResponse>(
            meetingId, requestJson, "/meetingMembers", type, serviceConfig, context
        )) {
            is Result2.Failure -> result
            is Result2.Success -> {
                // Any errorCode other than null or 0 becomes a Failure with an empty message, so
                // the server's errorMsg is not passed on. Otherwise the value is rewrapped as
                // Success.
                if (result.value?.errorCode != null && result.value?.errorCode != 0) {
                    Result2.Failure(
                        ApiException(
                            result.value?.errorCode, ""
                        )
                    )
                } else {
                    Result2.Success(result.value)
                }
            }
            else -> result
        }
    }
}
