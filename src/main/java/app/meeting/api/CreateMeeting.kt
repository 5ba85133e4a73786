/*
 * Creates a meeting by posting the caller, call type, invited users, optional name and mic state
 * to /createMeeting, then maps the reply. A non-success result from the post is returned as is,
 * and a reply with a nonzero errorCode becomes an ApiException that carries the server's code and
 * message.
 */
package app.meeting.api

import app.im.toJson
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.meeting.api.CreateMeetingRequest
import com.im.meeting.api.CreateMeetingResponse
import meeting.logic.MeetingContext
import meeting.logic.MeetingHelper

object CreateMeeting {

    /**
     * 创建会议
     */
    suspend fun execute(
        uid: String,
        callType: Int,
        userIdList: List<String>,
        meetingName: String?,
        micOpenStatus: Boolean,
        context: MeetingContext
    ): Result2<CreateMeetingResponse> {

        // micOpenStatus is sent as 1 for true and 0 for false, and the user list is copied into a
        // mutable list for the request.
        val bodyData = CreateMeetingRequest(uid, callType, userIdList.toMutableList(), meetingName, if (micOpenStatus) 1 else 0)

        val type = GsonUtils.getType(
            BaseResponseEntity::class.java, CreateMeetingResponse::class.java
        )

        val baseUrl = context.netFactory.getOrCreate(uid, context)
        val service = MeetingHelper.applyServiceConfig(baseUrl, context)
        val params = bodyData.toJson().toString()
        val result = MeetingApiBaseService.post<CreateMeetingResponse>(uid, params, "/createMeeting", type, service, context)
        if (result !is Result2.Success) {
            return result
        }
        val value = result.value
        // A null value or a null errorCode counts as success.
        if (value?.errorCode != null && 0 != value.errorCode) {
            return Result2.Failure(ApiException(value.errorCode, value.errorMsg))
        }

        return Result2.Success(result.value)
    }

}
