/*
 * Sets the mute-notification state of the chat with toId by posting the pair as JSON to the IM
 * service from the context. It returns a failure when the reply carries a nonzero status.
 */
package app.im.api

import app.chat.res.IMSdk
import app.im.toJson
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.UpdateChatIsMuteNotifyRequest
import com.im.sdk.api.UpdateChatIsMuteNotifyResponse
import imapi.IMApiService

object UpdateChatIsMuteNotifyApi {
    private const val Service_path = "/updateChatIsMuteNotify"

    suspend fun updateMute(toId: String, state: Int,
                           imContext: IMSdk.ImContext): Result2<*> {
        val mUpdateChatIsMuteNotifyRequest = UpdateChatIsMuteNotifyRequest(toId, state)
        val type =
            GsonUtils.getType(BaseResponseEntity::class.java, UpdateChatIsMuteNotifyResponse::class.java)

        val result =
            IMApiService.post<UpdateChatIsMuteNotifyResponse>(mUpdateChatIsMuteNotifyRequest.toJson().toString(),
            Service_path, type, imContext.getService("IM_SERVICE_NAME"))

        // Unlike the other calls here, this checks status rather than errorCode. A null status
        // counts as 0, and a status of 3 becomes Failure(ApiException(3, "")).
        if (result is Result2.Success)  result.getOrNull<UpdateChatIsMuteNotifyResponse>()?.let {
            if ((it.status ?: 0) != 0) return Result2.Failure(ApiException(it.status ?: 0, ""))
            // On success the parsed body is rewrapped in a new Success.
            return Result2.Success(result.getOrNull<UpdateChatIsMuteNotifyResponse>())
        }
        // Non-success results and successes without a body are returned unchanged.
        return result
    }
}
