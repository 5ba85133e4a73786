/*
 * Requests meeting authorization from the server. It builds a request from the group, room, sign
 * and meeting id, gets a network service from the current IM session, and sends the JSON body
 * through ApiClient2. A nonzero business error code in the decoded payload is then turned into a
 * Failure. An IM session with a net factory must exist before calling, or the call fails at once.
 */
package app.meeting3

import app.http.ApiClient2
import app.im.toJson
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.manager.IMManager
import com.im.bbchat.meeting.api.GetMeetingAuthV2Request
import com.im.bbchat.meeting.api.GetMeetingAuthV2Response
import com.im.common.net.BaseResponseEntity

object GetMeetingAuthV2 {

    suspend fun execute(
        groupId: String,
        roomName: String,
        sign: String,
        meetingId: Int
    ): Result2<GetMeetingAuthV2Response> {
        val req = GetMeetingAuthV2Request(groupId, roomName, sign, meetingId)
        // Builds the generic type BaseResponseEntity<GetMeetingAuthV2Response> so the response
        // envelope decodes into the payload type.
        val resultType = GsonUtils.getType(
            BaseResponseEntity::class.java,
            GetMeetingAuthV2Response::class.java
        )

        val imManager = IMManager.getInstance()
        val imSession = imManager.connectionClient?.session
        val netFactory = imSession?.netFactory
        val netService = if (imSession != null && netFactory != null) {
            netFactory.getOrCreate("bc_service_name", imSession)
        } else {
            null
        }
        // A missing connection, session or factory leaves no service, so a network Failure is
        // returned without sending anything.
        if (netService == null) {
            return Result2.Failure(ApiException.networkExceptionTypes)
        }
        val jsonString = req.toJson().toString()
        val res2 = ApiClient2.request<GetMeetingAuthV2Response>(
            jsonString = jsonString,
            path = "/getMeetingAuthV2",
            resultType = resultType,
            service = netService,
        )

        // Transport and decoding failures are passed through unchanged.
        if (res2 !is Result2.Success) {
            return res2
        }

        // 业务码校验（非 0 → 构造 ApiException 作为 Failure）
        val data = res2.value
        // A null payload or null error code counts as success. For example, errorCode 0 gives
        // Success, while errorCode 1001 gives a Failure carrying the code, message and device id.
        return if (data?.errorCode != null && data.errorCode != 0) {
            Result2.Failure(ApiException(data.errorCode, data.errorMsg, data.deviceId))
        } else {
            Result2.Success(res2.value)
        }
    }
}
