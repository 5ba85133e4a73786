/*
 * Posts a delete-message request as JSON to "/delMessage" and maps a reply whose error code is
 * neither null nor zero to a failure holding that code.
 */
package app.im.api

import app.chat.res.IMSdk
import app.im.toJson
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.DelMessageRequest
import com.im.sdk.api.base.CommonResponse
import imapi.IMApiService

object DelMessageApi {
    suspend fun execute(
        data: DelMessageRequest,
        imContext: IMSdk.ImContext,
    ): Result2<CommonResponse> {
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            CommonResponse::class.java
        )

        val service = imContext.getService("IM_SERVICE_NAME")

        val result: Result2<CommonResponse> =
            IMApiService.post(data.toJson().toString(), "/delMessage", type, service)
        // Non-success results are returned before the error code is inspected, so only a parsed
        // reply is checked.
        if (result !is Result2.Success) return result

        val errorCode = result.data?.errorCode
        if (errorCode != null && errorCode != 0) {
            return Result2.Failure(ApiException(errorCode, ""))
        }
        return result
    }
}
