/*
 * Posts to /expiredMeeting with a body built from an empty JSONObject and returns the parsed
 * ExpiredMeetingResponse. A nonzero server errorCode becomes a failure.
 */
package app.meeting.api

import app.im.toJson
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.meeting.api.ExpiredMeetingResponse
import meeting.logic.MeetingContext
import meeting.logic.MeetingHelper
import org.json.JSONObject

object ExpiredMeeting {

    /**
     * 失效会议
     */
    suspend fun execute(uid: String, context: MeetingContext): Result2<ExpiredMeetingResponse> {

        val type = GsonUtils.getType(BaseResponseEntity::class.java, ExpiredMeetingResponse::class.java)

        val baseUrl = context.netFactory.getOrCreate(uid, context)
        val service = MeetingHelper.applyServiceConfig(baseUrl, context)
        val params = JSONObject().toJson().toString()
        val result = MeetingApiBaseService.post<ExpiredMeetingResponse>(uid, params, "/expiredMeeting", type, service, context)
        // A non-success result from the post is returned unchanged, before any errorCode check.
        if (result !is Result2.Success) {
            return result
        }
        val value = result.value
        // Only a present, nonzero errorCode fails, and the exception keeps the server's errorMsg.
        if (value?.errorCode != null && 0 != value.errorCode) {
            return Result2.Failure(ApiException(value.errorCode, value.errorMsg))
        }

        return Result2.Success(result.value)
    }

}
