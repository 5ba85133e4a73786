/*
 * Posts a clear-messages-by-chat-ids request as JSON to the IM service taken from the context. It
 * returns the parsed common response, or a failure when the reply carries a nonzero error code.
 */
package app.im.api

import app.chat.res.IMSdk
import app.im.toJson
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.ClearMessageByChatIdsRequest
import com.im.sdk.api.base.CommonResponse
import imapi.IMApiService

object ClearMessageByChatIdsApi {
    private const val Service_path = "/clearMessageByChatIds"//清空消息
    suspend fun execute(mClearMessageByChatIdsRequest: ClearMessageByChatIdsRequest,
                        imContext: IMSdk.ImContext): Result2<CommonResponse> {
        val type = GsonUtils.getType(BaseResponseEntity::class.java, CommonResponse::class.java)

        val result = IMApiService.post<CommonResponse>(mClearMessageByChatIdsRequest.toJson().toString(),
            Service_path, type, imContext.getService("IM_SERVICE_NAME"))
        // Only a success with a non-null body is checked. Error code null or 0 returns the result
        // as is, and any other code, such as 7, becomes Failure(ApiException(7, "")).
        if (result is Result2.Success)   result.getOrNull<CommonResponse>()?.let {
            if ((it.errorCode ?: 0) != 0) return Result2.Failure(ApiException(it.errorCode ?: 0, ""))
            return result
        }
        return result
    }
}
