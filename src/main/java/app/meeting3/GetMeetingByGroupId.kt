/*
 * Looks up the meeting that belongs to a group. It follows the same path as the authorization
 * call: a request body, a service from the IM session, an ApiClient2 request and a business-code
 * check. Here the ApiException carries only the code and message. The call fails at once when no
 * session service is available.
 */
package app.meeting3

import app.http.ApiClient2
import app.im.toJson
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.manager.IMManager
import com.im.bbchat.meeting.api.GetMeetingByGroupIdRequest
import com.im.bbchat.meeting.api.GetMeetingByGroupIdResponse
import com.im.common.net.BaseResponseEntity

object GetMeetingByGroupId {

    suspend fun execute(groupId: String): Result2<GetMeetingByGroupIdResponse> {
        val req = GetMeetingByGroupIdRequest(groupId)
        // The type token wraps the response in BaseResponseEntity so ApiClient2 can decode the
        // envelope around the payload.
        val resultType = GsonUtils.getType(
            BaseResponseEntity::class.java,
            GetMeetingByGroupIdResponse::class.java
        )

        val imManager = IMManager.getInstance()
        val connection = imManager.connectionClient
        val imSession = connection?.session
        val netFactory = imSession?.netFactory
        val netService = if (imSession != null && netFactory != null) {
            netFactory.getOrCreate("bc_service_name", imSession)
        } else {
            null
        }
        // No session or net factory means nothing is sent, and a network Failure is returned.
        if (netService == null) {
            return Result2.Failure(ApiException.networkExceptionTypes)
        }
        val jsonString = req.toJson().toString()
        val res2 = ApiClient2.request<GetMeetingByGroupIdResponse>(
            jsonString = jsonString,
            path = "/getMeetingByGroupId",
            resultType = resultType,
            service = netService,
        )

        // A non-success result from the transport layer is returned as is.
        if (res2 !is Result2.Success) {
            return res2
        }

        // 业务码校验（非 0 → 构造 ApiException 作为 Failure）
        val data = res2.value
        // A null payload or null code still yields Success. For example, errorCode 0 passes, while
        // errorCode 5 becomes a Failure.
        return if (data?.errorCode != null && data.errorCode != 0) {
            Result2.Failure(ApiException(data.errorCode, data.errorMsg))
        } else {
            Result2.Success(res2.value)
        }
    }
}
