/*
 * Posts a RevokeMessageRequest as JSON to "/revokeMessage" on the IM service and returns the
 * decoded CommonResponse in a Result2. The response type is built at runtime. The decoded body is
 * checked for an error code before the result is handed back.
 */
package app.im.api

import app.chat.res.IMSdk
import app.im.toJsonObject
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.RevokeMessageRequest
import com.im.sdk.api.base.CommonResponse
import imapi.IMApiService

object RevokeMessageApi {
    suspend fun revokeMessage(
        request: RevokeMessageRequest,
        context: IMSdk.ImContext,
    ): Result2<CommonResponse> {
        return GsonUtils
            .getType(BaseResponseEntity::class.java, CommonResponse::class.java)
            .let {
                val service = context.getService("IM_SERVICE_NAME")
                IMApiService.post<CommonResponse>(requestBody = request.toJsonObject().toString(), endPoint = "/revokeMessage", type = it, service)
            }
            .let { result ->
                result.flatMap {
                    // Only a present, non-zero errorCode fails, e.g. 7 gives ApiException(7, "").
                    // A null body or a code of 0 keeps the original result.
                    if (it?.errorCode != null && it.errorCode!=0) {
                        Result2.Failure(ApiException(it.errorCode, ""))
                    } else {
                        result
                    }
                }
            }
    }
}
