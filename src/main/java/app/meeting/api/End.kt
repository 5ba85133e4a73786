/*
 * Ends a meeting by posting its id to /hangupMeeting and maps the reply to success or failure. It
 * builds the request the same way as the other meeting calls.
 */
package app.meeting.api

import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.meeting.api.EndRequest
import com.im.meeting.api.EndResponse
import meeting.logic.MeetingContext
import meeting.logic.MeetingHelper
import app.im.toJson

object End {

    /**
     * 结束会议
     *
     * 错误码 100005 视为成功
     */
    suspend fun execute(uid: String, meetingId: Int, context: MeetingContext): Result2<EndResponse> {

        val bodyData = EndRequest(meetingId)

        val type = GsonUtils.getType(BaseResponseEntity::class.java, EndResponse::class.java)

        val baseUrl = context.netFactory.getOrCreate(uid, context)
        val service = MeetingHelper.applyServiceConfig(baseUrl, context)
        val params = bodyData.toJson().toString()
        val result = MeetingApiBaseService.post<EndResponse>(uid, params, "/hangupMeeting", type, service, context)
        if (result !is Result2.Success) {
            return result
        }
        val value = result.value
        // Code 100005 is accepted like 0, so a reply with code 100005 still returns Success with
        // its body. Any other nonzero code becomes a failure.
        if (value?.errorCode != null && 0 != value.errorCode && 100005 != value.errorCode) {
            return Result2.Failure(ApiException(value.errorCode, value.errorMsg))
        }

        return Result2.Success(result.value)
    }

}
