/*
 * Joins a meeting for one tinyId: it builds a JoinRequest, takes the per-meeting net service with
 * the context's config applied, and posts it to "/joinMeeting" through MeetingApiBaseService.
 */
package app.meeting.api

import app.im.toJsonObject
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.meeting.api.JoinRequest
import com.im.meeting.api.JoinResponse
import meeting.logic.MeetingContext
import meeting.logic.MeetingHelper

object JoinApi {
    suspend fun execute(
        meetingId: String,
        tinyId: Int,
        meetingContext: MeetingContext,
    ): Result2<JoinResponse?> {
        val requestEntry = JoinRequest(tinyId)
        val type = GsonUtils.getType(BaseResponseEntity::class.java, JoinResponse::class.java)
        val netService = MeetingHelper.applyServiceConfig(meetingContext.netFactory.getOrCreate(meetingId, meetingContext), meetingContext)
        when (val apiResponse = MeetingApiBaseService.post<JoinResponse>(meetingId, requestEntry.toJsonObject().toString(), "/joinMeeting", type, netService, meetingContext)) {
            is Result2.Success -> {
                val alwaysAlive = apiResponse.value?.errorCode
                // A non-zero errorCode becomes a Failure carrying that code; a zero or missing
                // code is a Success, possibly holding null, which the nullable return type allows.
                if ((alwaysAlive != 0) && (alwaysAlive != null)) {
                    return Result2.Failure(
                        ApiException(alwaysAlive, String())
                    )
                }
                return Result2.Success(apiResponse.value)
            }
            else -> {
                // Transport or parse failures all collapse to the fixed code 10086 with an empty
                // message.
                return Result2.Failure(ApiException(10086, String()))
            }
        }
    }
}
