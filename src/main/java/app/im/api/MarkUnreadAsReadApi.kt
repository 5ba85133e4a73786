/*
 * Marks unread messages as read on the IM service and saves a retry record keyed by the request
 * hash before posting. The record is deleted only when the post succeeds and the reply's errorCode
 * is null or 0. A transport failure or a nonzero errorCode returns early and skips the deletion.
 */
package app.im.api

import app.chat.res.IMSdk.ImContext
import app.im.toJsonObject
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.MarkUnreadAsReadRequest
import com.im.sdk.api.MarkUnreadAsReadResponse
import im.message.ApiRetryLogic
import imapi.IMApiService

/**
 *标记已读api
 */
internal object MarkUnreadAsReadApi {
    suspend fun execute(
        request: MarkUnreadAsReadRequest,
        imContext: ImContext
    ): Result2<MarkUnreadAsReadResponse> {
        val url = "/markUnreadAsRead"
        val requestJson = request.toJsonObject().toString()
        val requestKey = request.hashCode()

        // 保存重试记录
        ApiRetryLogic.saveRetryRecord(url,requestJson,requestKey,imContext)

        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            MarkUnreadAsReadResponse::class.java
        )

        val netService = imContext.getService("IM_SERVICE_NAME")
        val result = IMApiService.post<MarkUnreadAsReadResponse>(
            requestJson,
            url,
            type,
            netService
        )

        // 如果远程调用成功，进行进一步处理
        if (result !is Result2.Success) {
            return result
        }

        val resp = result.value

        val errorCode : Int? = resp?.errorCode

        when (errorCode) {
            null, 0 -> {
            }

            else -> {
                // A nonzero errorCode, for example 3, is returned as ApiException(3, ""). Callers
                // see the server's own code, not a mapped one.
                return Result2.Failure(
                    ApiException(errorCode, "")
                )
            }
        }

        // This is reached only after both checks pass. request.hashCode() must match the
        // requestKey used when saving.
        ApiRetryLogic.deleteRetryRecord(url, request.hashCode(), imContext)

        return result

    }
}
