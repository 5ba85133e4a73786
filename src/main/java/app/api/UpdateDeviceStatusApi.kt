/*
 * Reports a device status to the server and reduces the reply to success or failure, dropping any
 * payload. A missing session or client fails as a network error, and a Failure from the client is
 * passed on.
 */
package app.api

import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.UpdateDeviceStatusRequest
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.im.toJson
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2

object UpdateDeviceStatusApi {
    suspend fun execute(status: Int?): Result2<out Any> {
        // The current time in milliseconds goes into the request as its token, so each call
        // carries a new value.
        val token = System.currentTimeMillis()
        val request = UpdateDeviceStatusRequest(token, status)
        val type = GsonUtils.getType(BaseResponseEntity::class.java, Any::class.java)
        val session = IMManager.getInstance().connectionClient?.session ?: return Result2.Failure(ApiException.networkError())
        val netClient = session.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkError())
        val body = request.toJson().toString()
        val result = ApiClient2.execute<Any?>(body, "/updateDeviceStatus", type, netClient)
        if (result is Result2.Failure) return result
        if (result !is Result2.Success) return Result2.Failure(ApiException.networkError())
        return Result2.Success(Any())
    }
}
