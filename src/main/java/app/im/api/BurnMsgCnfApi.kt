/*
 * Confirms a burn (self-destructing) message with the IM service, with retry bookkeeping. The
 * request JSON is saved as a retry record keyed by the request's hash code before the post. That
 * record is deleted only when the post returns Result2.Success; a failed post skips the deletion.
 */
package app.im.api

import app.chat.res.IMSdk.ImContext
import app.im.toJsonObject
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.BurnMsgCnfRequest
import com.im.sdk.api.BurnMsgCnfResponse
import im.message.ApiRetryLogic
import imapi.IMApiService

/**
 *自毁消息确认api
 */
object BurnMsgCnfApi {

    suspend fun execute(
        request: BurnMsgCnfRequest,
        imContext: ImContext
    ): Result2<BurnMsgCnfResponse> {
        val url = "/burnMsgCnf"
        val requestJson = request.toJsonObject().toString()
        val requestKey = request.hashCode()

        // 保存重试记录
        ApiRetryLogic.saveRetryRecord(url, requestJson, requestKey, imContext)

        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            BurnMsgCnfResponse::class.java
        )

        val netService = imContext.getService("IM_SERVICE_NAME")
        val result = IMApiService.post<BurnMsgCnfResponse>(
            requestJson,
            url,
            type,
            netService
        )

        if (result is Result2.Success) {
            // Recomputes the key with request.hashCode(). It must equal the requestKey saved
            // above, or this delete would target a different record.
            ApiRetryLogic.deleteRetryRecord(url, request.hashCode(), imContext)
        }
        return result
    }
}
