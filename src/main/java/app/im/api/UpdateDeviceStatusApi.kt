/*
 * Reports the device's foreground state, together with the current time, to "/updateDeviceStatus";
 * the caller only learns whether the call succeeded.
 */
package app.im.api

import app.chat.res.IMSdk
import app.im.toJson
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.common.net.BaseResponseEntity
import com.im.sdk.api.UpdateDeviceStatusRequest
import imapi.IMApiService

object UpdateDeviceStatusApi {
    suspend fun execute(
        isForeground: Int?,
        imContext: IMSdk.ImContext,
    ): Result2<Any> {
        // The timestamp is taken in milliseconds at call time, so each call sends a fresh value.
        val timestamp = System.currentTimeMillis()
        // isForeground may be null and goes into the request as it is.
        val request = UpdateDeviceStatusRequest(timestamp, isForeground)
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            CounterParams::class.java
        )

        val service = imContext.getService("IM_SERVICE_NAME")

        val result: Result2<CounterParams> =
            IMApiService.post(request.toJson().toString(), "/updateDeviceStatus", type, service)
        if (result is Result2.Failure) return result
        // Any result that is neither Failure nor Success is reported as an unknown ApiException.
        if (result !is Result2.Success) return Result2.Failure(ApiException.unknown())

        // The response body is not used; success carries a placeholder value.
        return Result2.Success(Any())
    }
}
