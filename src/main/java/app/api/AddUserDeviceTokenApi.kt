/*
 * Posts the device push token with a time value through the current session's network service. The
 * reply body is parsed as Any, and no error code is checked.
 */
package app.api

import app.common.JsonSerializer
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.AddUserDeviceTokenRequest
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

/**
 * 上报推送 token（/addUserDeviceToken）。
 */
object AddUserDeviceTokenApi {
    suspend fun execute(deviceToken: String, time: Long): Result2<Any?> {
        val type = GsonUtils.getType(BaseResponseEntity::class.java, Any::class.java)
        val session = IMManager.getInstance().connectionClient?.session
        // With no session or service, a network error is returned and nothing is sent.
        val netService = session?.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkError())
        val json = JsonSerializer.toJsonObject(AddUserDeviceTokenRequest(deviceToken, time)).toString()
        // The caller gets ApiClient2's result unchanged.
        return ApiClient2.request(json, "/addUserDeviceToken", type, netService)
    }
}
