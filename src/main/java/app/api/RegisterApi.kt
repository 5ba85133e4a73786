/*
 * Registers a user by posting the request as JSON to "/register" through the IM session's server,
 * then maps the response's errCode onto failures with localized messages. A transport failure is
 * rebuilt from its throwable, and a null or zero errCode returns the original success untouched.
 */
package app.api

import com.im.bbc.R
import com.im.bbchat.api.RegisterRequest
import com.im.bbchat.api.RegisterResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.common.JsonSerializer
import app.http.ApiClient
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils

object RegisterApi {

    suspend fun register(request: RegisterRequest): Result2<RegisterResponse> {
        val type = GsonUtils.getType(BaseResponseEntity::class.java, RegisterResponse::class.java)

        val session = IMManager.getInstance().connectionClient?.session
        val server = session
            ?.netFactory
            ?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.getNetworkExceptionTypes())

        val bodyJson = JsonSerializer.toJsonObject(request).toString()
        val result = ApiClient.post<RegisterResponse>(bodyJson, "/register", type, server)
        return when (result) {
            is Result2.Failure -> Result2.Failure(result.throwable)
            is Result2.Success -> {
                val value = result.value
                val code = value?.errCode
                if (code != null && code != 0) {
                    // Only 400017 and 100012 get their own messages. 400017 keeps the server code
                    // with the generic error string, and 100012 is rebuilt with the same number.
                    // Any other nonzero code, e.g. 500, falls into the generic network exception,
                    // so its value is lost.
                    when (code) {
                        400017 -> Result2.Failure(ApiException(code, StringUtils.getString(R.string.error_code)))
                        100012 -> Result2.Failure(ApiException(100012, StringUtils.getString(R.string.error_remind_100012_login)))
                        else -> Result2.Failure(ApiException.getNetworkExceptionTypes())
                    }
                } else {
                    result
                }
            }
            else -> Result2.Failure(ApiException.getNetworkExceptionTypes())
        }
    }
}
