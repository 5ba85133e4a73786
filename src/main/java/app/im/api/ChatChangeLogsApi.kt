/*
 * Wraps a list of chat change-log item requests into one request, posts it as JSON to the
 * change-log path of the IM service named in the given context, and returns the parsed reply. A
 * reply whose error code is nonzero is turned into a failure.
 */
package app.im.api

import app.chat.res.IMSdk
import app.im.toJson
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.ChatChangeLogsItemRequest
import com.im.sdk.api.ChatChangeLogsItemResponse
import com.im.sdk.api.ChatChangeLogsRequest
import com.im.sdk.api.ChatChangeLogsResponse
import imapi.IMApiService

object ChatChangeLogsApi {
    private const val Service_path = "/chatChangeLogs"

    suspend fun execute(items: List<ChatChangeLogsItemRequest>,
                        imContext: IMSdk.ImContext): Result2<ChatChangeLogsResponse> {
        val mChatChangeLogsRequest = ChatChangeLogsRequest(items)
        // Builds a parameterized Gson type with BaseResponseEntity as the raw type and the two
        // response classes as its type arguments, so the reply body can be parsed.
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java, ChatChangeLogsResponse::class.java, ChatChangeLogsItemResponse::class.java
        )

        val result = IMApiService.post<ChatChangeLogsResponse>(mChatChangeLogsRequest.toJson().toString(),
            Service_path, type, imContext.getService("IM_SERVICE_NAME"))
        // A null errorCode counts as 0, so only a nonzero code, for example 5, becomes
        // Failure(ApiException(5, "")). A success with a null value passes through unchanged.
        if (result is Result2.Success)   result.value?.let {
            if ((it.errorCode ?: 0) != 0) return Result2.Failure(ApiException(it.errorCode ?: 0, ""))
            return result
        }
        return result
    }
}
