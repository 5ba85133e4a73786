/*
 * Asks the server to log out other devices by posting the given request as JSON to
 * "/loginOutOtherDevice". A transport failure from ApiClient2 passes straight through. A
 * successful reply is then checked for an errorCode that is present and not 0, which becomes a
 * failure carrying that code and errorMsg.
 */
package app.api

import app.http.ApiClient2
import app.common.JsonSerializer
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.LoginOutOtherDeviceRequest
import com.im.bbchat.api.LoginOutOtherDeviceResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

object LoginOutOtherDeviceApi {

    suspend fun execute(request: LoginOutOtherDeviceRequest): Result2<LoginOutOtherDeviceResponse?> {
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            LoginOutOtherDeviceResponse::class.java
        )
        val session = IMManager.instance.connectionClient?.session
        // If there is no connection client, session or net factory, the service is null and the
        // call fails before any request is sent.
        val service = session?.netFactory?.getOrCreate("bc_service_name", session)
        if (service == null) {
            return Result2.Failure(ApiException.networkExceptionTypes())
        }
        val result = ApiClient2.post<Any>(
            JsonSerializer.toJsonObject(request).toString(),
            "/loginOutOtherDevice",
            type,
            service
        )
        // Only a Success carries a value to check, so any other Result2 is returned unchanged.
        if (result !is Result2.Success<*>) return result as Result2<LoginOutOtherDeviceResponse?>
        val response = result.value as LoginOutOtherDeviceResponse?
        val errorCode = response?.errorCode
        // A null response or a null errorCode counts as success, so Success(null) can be returned.
        if (errorCode != null && errorCode.toInt() != 0) {
            return Result2.Failure(ApiException(errorCode, response?.errorMsg))
        }
        return Result2.Success(response)
    }
}
