/*
 * Fetches one meeting's details. It serializes a request holding the meeting id to JSON, posts it
 * to the meeting's /meetingDetail endpoint through MeetingApiBaseService with a per-meeting
 * service config, and turns a server-side error code into a Failure.
 */
package app.meeting.api

import app.im.toJsonObject
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.meeting.api.MeetingDetailsRequest
import com.im.meeting.api.MeetingDetailsResponse
import meeting.logic.MeetingContext
import meeting.logic.MeetingHelper

object MeetingDetailApi {

    /**
     * 获取会议详情信息
     */
    suspend fun fetchDetail(
        meetingId: String,
        context: MeetingContext
    ): Result2<MeetingDetailsResponse> {
        val request = MeetingDetailsRequest(meetingId)
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            MeetingDetailsResponse::class.java
        )
        // The context's net factory is asked for the config keyed by this meeting id, and
        // MeetingHelper then applies the context to it before the post.
        val serviceConfig = MeetingHelper.applyServiceConfig(
            context.netFactory.getOrCreate(meetingId, context),
            context
        )
        val requestJson = request.toJsonObject().toString()

        return when (val result = MeetingApiBaseService.post<MeetingDetailsResponse>(
            meetingId, requestJson, "/meetingDetail", type, serviceConfig, context
        )) {
            is Result2.Failure -> Result2.Failure(
                result.throwable
            )
            is Result2.Success -> {
                // A null or 0 errorCode counts as success, and the result is returned unchanged.
                // For example, errorCode 5 yields Failure(ApiException(5, errorMsg)).
                if (result.value?.errorCode != null && result.value?.errorCode != 0) {
                    return Result2.Failure(
                        ApiException(
                            result.value?.errorCode, result.value?.errorMsg
                        )
                    )
                }
                return result
            }
            else -> Result2.Failure(
                ApiException.networkExceptionTypes
            )
        }
    }
}
