/*
 * Logs in with a password by serializing the request, posting it to /loginByPassword through
 * ApiClient and the session's net service, and mapping the response's errCode onto a Result2.
 * After the connectivity check, a missing session, factory or service also fails before any
 * request is sent. Codes 100012 and 100015 become failures with localized messages. Any other
 * nonzero code is collapsed into the generic network failure, so the server's own message is
 * dropped.
 */
package app.api

import app.http.ApiClient
import app.common.JsonSerializer
import app.network.ApiException
import app.network.ErrorCode
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.NetworkUtils
import com.im.bbc.R
import com.im.bbchat.api.LoginByPasswordRequest
import com.im.bbchat.api.LoginByPasswordResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

object LoginByPasswordCall {
    suspend fun loginByPassword(request: LoginByPasswordRequest): Result2<LoginByPasswordResponse> {
        // The NetworkUtils check returns ERROR_NETWORK before any session lookup or request is made.
        if (!NetworkUtils.isConnected()) {
            return Result2.Failure(ApiException(ErrorCode.ERROR_NETWORK))
        }
        val type = GsonUtils.getType(BaseResponseEntity::class.java, LoginByPasswordResponse::class.java)
        val session = IMManager.getInstance().connectionClient?.session
        val sessionNetFactory = session?.netFactory
        val netService = if (session == null || sessionNetFactory == null) {
            null
        } else {
            sessionNetFactory.getOrCreate("bc_service_name", session)
        } ?: return Result2.Failure(ApiException.networkExceptionTypes)

        val json = JsonSerializer.toJsonObject(request).toString()
        val result = ApiClient.post<LoginByPasswordResponse>(json, "/loginByPassword", type, netService)
        if (result is Result2.Failure) {
            return Result2.Failure(result.throwable)
        } else if (result is Result2.Success) {
            // A null body or a null errCode is treated as success, the same as 0, and returns the
            // original result.
            when (result.value?.errCode) {
                null, 0 -> {
                    return result
                }
                100012 -> {
                    return Result2.Failure(ApiException(100012, StringUtils.getString(R.string.error_remind_100012_login)))
                }
                100015 -> {
                    // This message comes from the application context, while the 100012 message
                    // comes from StringUtils; both resolve app string resources.
                    return Result2.Failure(ApiException(100015, Utils.getApp().getString(R.string.error_remind_100015_password)))
                }
                else -> {
                    return Result2.Failure(ApiException.networkExceptionTypes)
                }
            }
        } else {
            // This branch is reached only if the result is neither a Success nor a Failure.
            return result
        }

    }

}
