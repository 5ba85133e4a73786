/*
 * Fetches message statuses for the given ids and converts the reply's errCode into the result.
 * Transport failures pass through, a missing or zero code succeeds, and any other code becomes a
 * failure carrying that code.
 */
package app.im.api

import app.chat.res.IMSdk
import app.im.toJsonObject
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.GetMessageStatusRequest
import com.im.sdk.api.MessageStatusItem
import com.im.sdk.api.MessageStatusResponse
import imapi.IMApiService

internal object MessageStatusFetcher {

    suspend fun execute(
        ids: List<String>,
        imContext: IMSdk.ImContext
    ): Result2<MessageStatusResponse> {
        val request = GetMessageStatusRequest(ids)
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            MessageStatusResponse::class.java,
            MessageStatusItem::class.java
        )
        val httpGet = imContext.getService("IM_SERVICE_NAME")
        val result = IMApiService.post<MessageStatusResponse>(
            request.toJsonObject().toString(),
            "/getMessageStatus", type, httpGet
        )

        if (result !is Result2.Success) return result
        val code = result.value?.errCode
        // Both null and 0 count as success, so a reply without an errCode is accepted.
        if (code == null || code == 0) return Result2.Success(result.value)

        // For example, errCode 5 gives an ApiException with code 5 and an empty message.
        return Result2.Failure(ApiException(result.value?.errCode, ""))
    }
}
