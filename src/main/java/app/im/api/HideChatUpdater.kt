/*
 * Asks the IM service to hide a conversation as of the given timestamp and turns the reply's
 * status into the result. A transport failure passes through unchanged, a missing or zero status
 * counts as success, and any other status becomes a failure.
 */
package app.im.api

import app.chat.res.IMSdk
import app.im.toJsonObject
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.HideChatRequest
import com.im.sdk.api.HideChatResponse
import imapi.IMApiService

internal object HideChatUpdater {

    suspend fun updateHide(
        conversationId: String,
        timeStamp: Long,
        imContext: IMSdk.ImContext
    ): Result2<Any> {
        val request = HideChatRequest(conversationId, timeStamp)
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            HideChatResponse::class.java
        )
        val httpGet = imContext.getService("IM_SERVICE_NAME")
        val result = IMApiService.post<HideChatResponse>(
            request.toJsonObject().toString(),
            "/hideChat", type, httpGet
        )

        if (result !is Result2.Success) return result
        val status = result.value?.status
        if (status == null || status == 0) return Result2.Success(result.value)

        // A nonzero status, for example 3, yields an ApiException carrying 3 and an empty message.
        return Result2.Failure(ApiException(result.value?.status, ""))
    }
}
