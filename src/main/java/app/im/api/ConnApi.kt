/*
 * Queries the connection status by posting an empty JSON object to the IM service from the
 * context. The result becomes a failure when the parsed reply has a nonzero error code.
 */
package app.im.api

import app.chat.res.IMSdk
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.ConnResponse
import imapi.IMApiService
import com.google.gson.JsonObject

object ConnApi {
    private const val Service_path = "/conn"

    /**
     * 连接状态
     */
    suspend fun execute(imContext: IMSdk.ImContext): Result2<ConnResponse> {
        val type = GsonUtils.getType(BaseResponseEntity::class.java, ConnResponse::class.java)
        // The call takes no parameters, so the body is just {}.
        val result = IMApiService.post<ConnResponse>(JsonObject().toString(),
            Service_path, type, imContext.getService("IM_SERVICE_NAME"))
        // Failures and successes without a body are returned unchanged.
        if (result is Result2.Success)
            result.getOrNull<ConnResponse>()?.let {
                if ((it.errorCode ?: 0) != 0) return Result2.Failure(ApiException(it.errorCode ?: 0, ""))
                return result

            }
        return result
    }
}
