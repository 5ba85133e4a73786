/*
 * Posts a request to delete messages by chat ids as JSON to "/delMessageByChatIds" and returns the
 * common response, or a failure when the reply carries a non-zero error code.
 */
package app.im.api

import app.chat.res.IMSdk
import app.im.toJson
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.DelMessageByChatIdsRequest
import com.im.sdk.api.base.CommonResponse
import imapi.IMApiService

object DelMessageByChatIdsApi {
    suspend fun execute(
        data: DelMessageByChatIdsRequest,
        imContext: IMSdk.ImContext,
    ): Result2<CommonResponse> {
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            CommonResponse::class.java
        )

        val service = imContext.getService("IM_SERVICE_NAME")

        val result: Result2<CommonResponse> =
            IMApiService.post(data.toJson().toString(), "/delMessageByChatIds", type, service)
        if (result !is Result2.Success) return result

        // The code is read from the parsed body; a null body or a null code skips the check and
        // returns the success unchanged.
        val errorCode = result.data?.errorCode
        if (errorCode != null && errorCode != 0) {
            return Result2.Failure(ApiException(errorCode, ""))
        }
        return result
    }
}
