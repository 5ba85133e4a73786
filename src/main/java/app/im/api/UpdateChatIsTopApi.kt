/*
 * Builds an is-top update request from the chat id, the top flag and the chat creation time, posts
 * it to "/updateChatIsTopV2", and checks the reply's status rather than an error code.
 */
package app.im.api

import app.chat.res.IMSdk
import app.im.toJson
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.UpdateChatIsTopRequest
import com.im.sdk.api.UpdateChatIsTopResponse
import imapi.IMApiService

object UpdateChatIsTopApi {
    suspend fun execute(
        chatId: String,
        isTop: Int,
        chatCreateTime: Long,
        imContext: IMSdk.ImContext,
    ): Result2<UpdateChatIsTopResponse> {
        val req = UpdateChatIsTopRequest(chatId, isTop, chatCreateTime)
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            UpdateChatIsTopResponse::class.java
        )

        val service = imContext.getService("IM_SERVICE_NAME")

        val result: Result2<UpdateChatIsTopResponse> =
            IMApiService.post(req.toJson().toString(), "/updateChatIsTopV2", type, service)
        if (result !is Result2.Success) return result

        // A status of 0 or null means success; any other status, such as 2, becomes an
        // ApiException with that status.
        val status = result.data?.status
        if (status != null && status != 0) {
            return Result2.Failure(ApiException(status, ""))
        }
        // Rewraps the parsed data in a new success instead of returning the original result.
        return Result2.Success(result.data)
    }
}
