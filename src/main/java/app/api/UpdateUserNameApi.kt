/*
 * Changes the current user's name through /updateUserNameV2 using the IM session's network
 * service, returning a Result2 with a star type so callers get either the raw response or a
 * Failure.
 */
package app.api

import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.UpdateUserNameV2Request
import com.im.bbchat.api.UpdateUserNameV2Response
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.common.JsonSerializer
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2

/**
 * 修改用户名接口
 */
object UpdateUserNameApi {
    suspend fun updateUserName(username: String): Result2<*> {
        val request = UpdateUserNameV2Request(username)
        val type = GsonUtils.getType(BaseResponseEntity::class.java, UpdateUserNameV2Response::class.java)
        val userSpace = IMManager.getInstance().connectionClient
        val imSession = userSpace?.session
        val netService = imSession?.netFactory?.getOrCreate("bc_service_name", imSession)
        if (netService == null) {
            return Result2.Failure(ApiException.getNetworkExceptionTypes())
        }
        val json = JsonSerializer.toJsonObject(request).toString()
        return when (val result = ApiClient2.request<UpdateUserNameV2Response?>(json, "/updateUserNameV2", type, netService)) {
            is Result2.Success -> {
                // This response class reports errors in errCode rather than errorCode; a null
                // response, or an errCode of null or 0, is treated as success.
                val response = result.value as UpdateUserNameV2Response?
                if (response != null && response.errCode != null && response.errCode != 0) {
                    // The failure carries the code with an empty message, so callers must choose
                    // their own text from the code.
                    Result2.Failure(ApiException(response.errCode!!, ""))
                } else {
                    Result2.Success(result.value)
                }
            }
            else -> result
        }
    }
}
