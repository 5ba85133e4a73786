/*
 * Requests an RTC token for the uid by sending the uid to /getRtcToken, and returns the parsed
 * GetRtcTokenResponse.
 */
package app.meeting.api

import app.im.toJson
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.meeting.api.GetRtcTokenRequest
import com.im.meeting.api.GetRtcTokenResponse
import meeting.logic.MeetingContext
import meeting.logic.MeetingHelper

object GetRtcToken {

    /**
     * 获取会议token
     */
    suspend fun execute(uid: String, context: MeetingContext): Result2<GetRtcTokenResponse> {

        val bodyData = GetRtcTokenRequest(uid)

        val type = GsonUtils.getType(
            BaseResponseEntity::class.java, GetRtcTokenResponse::class.java
        )

        // The base URL comes from context.netFactory for this uid. MeetingHelper then applies the
        // context's service configuration to it before the post.
        val baseUrl = context.netFactory.getOrCreate(uid, context)
        val service = MeetingHelper.applyServiceConfig(baseUrl, context)
        val params = bodyData.toJson().toString()
        val result = MeetingApiBaseService.post<GetRtcTokenResponse>(uid, params, "/getRtcToken", type, service, context)
        if (result !is Result2.Success) {
            return result
        }
        val value = result.value
        // A reply with errorCode 0 or none returns Success, and any other code becomes an
        // ApiException with the server's code and message.
        if (value?.errorCode != null && 0 != value.errorCode) {
            return Result2.Failure(ApiException(value.errorCode, value.errorMsg))
        }

        return Result2.Success(result.value)
    }

}
