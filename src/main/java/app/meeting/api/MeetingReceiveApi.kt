/*
 * Sends the user's answer to a meeting invitation. Only the answer goes in the JSON body, while
 * the meeting id selects the service config used for the /answerMeeting post. A Success whose
 * errorCode is null or 0 stays Success, and every other outcome becomes Failure.
 */
package app.meeting.api

import app.im.toJsonObject
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.meeting.api.ReceiveRequest
import com.im.meeting.api.ReceiveResponse
import meeting.logic.MeetingContext
import meeting.logic.MeetingHelper

object MeetingReceiveApi {

    /**
     * 是否接受入会
     */
    suspend fun receive(
        meetingId: String,
        answer: Int,
        context: MeetingContext
    ): Result2<ReceiveResponse> {
        val request = ReceiveRequest(answer)
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            ReceiveResponse::class.java
        )
        val serviceConfig = MeetingHelper.applyServiceConfig(
            context.netFactory.getOrCreate(meetingId, context),
            context
        )
        val requestJson = request.toJsonObject().toString()

        // Unlike the other meeting calls, a transport Failure is not passed on here. Its throwable
        // is dropped and replaced by an ApiException with the fixed code 10086.
        return when (val result = MeetingApiBaseService.post<ReceiveResponse>(
            meetingId, requestJson, "/answerMeeting", type, serviceConfig, context
        )) {
            is Result2.Success -> {
                if (result.value?.errorCode != null && result.value?.errorCode != 0) {
                    val errorCode = result.value?.errorCode ?: 0
                    // Code 300001 and every other non-zero code give the same Failure, carrying
                    // the code and an empty message.
                    if (errorCode == 300001) {
                        Result2.Failure(
                            ApiException(
                                result.value?.errorCode, ""
                            )
                        )
                    } else {
                        Result2.Failure(
                            ApiException(
                                result.value?.errorCode, ""
                            )
                        )
                    }
                } else {
                    return Result2.Success(result.value)
                }
            }
            else -> Result2.Failure(ApiException(10086, ""))
        }
    }
}
