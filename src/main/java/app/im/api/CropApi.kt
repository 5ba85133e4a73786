/*
 * Posts a crop request as JSON to "/crop" and reports a non-zero error code in the reply as a
 * failure; results that are not successes pass through as they are.
 */
package app.im.api

import app.chat.res.IMSdk
import app.im.toJson
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.CropRequest
import com.im.sdk.api.CropResponse
import imapi.IMApiService

object CropApi {
    suspend fun execute(
        request: CropRequest,
        imContext: IMSdk.ImContext,
    ): Result2<Any> {
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            CropResponse::class.java
        )

        val service = imContext.getService("IM_SERVICE_NAME")

        // Typed as CropResponse here, while the method returns Result2<Any>, so callers receive
        // the reply only as Any.
        val result: Result2<CropResponse> =
            IMApiService.post(request.toJson().toString(), "/crop", type, service)
        if (result !is Result2.Success) return result

        val errorCode = result.data?.errorCode
        if (errorCode != null && errorCode != 0) {
            return Result2.Failure(ApiException(errorCode, ""))
        }
        return result
    }
}
