/*
 * Binds a phone number to the current account over the IM session's network service and, once the
 * server accepts it, stores the new number locally. The flow is: resolve the session, resolve the
 * net service, post the request, map the server's error code to a failure, and only then update
 * the user record. The caller receives an empty success value, or a failure carrying the code and
 * a message.
 */
package app.api

import app.common.JsonSerializer
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.im.bbc.R
import com.im.bbchat.api.BindUserPhoneRequest
import com.im.bbchat.api.BindUserPhoneResponse
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.UserManager
import com.im.common.net.BaseResponseEntity

/**
 * 绑定手机号。成功时更新本地用户手机号；失败时 errCode=400017 用 error_code 文案，其余用服务端 errMsg。
 */
object BindUserPhoneFetcher {

    suspend fun fetch(request: BindUserPhoneRequest): Result2<Any> {
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java, BindUserPhoneResponse::class.java
        )
        // A missing session or service returns the generic network failure before anything is
        // sent.
        val session = IMManager.instance.connectionClient?.session
            ?: return Result2.Failure(ApiException.networkExceptionTypes)
        val netService = session.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkExceptionTypes)
        val result = ApiClient2.post<BindUserPhoneResponse>(JsonSerializer.toJsonObject(request).toString(), "/bindUserPhone", type, netService)
        // Every non-success transport result is replaced by the same generic network failure, so
        // the caller never sees the original error.
        if (result !is Result2.Success) return Result2.Failure(ApiException.networkExceptionTypes)

        val errCode = result.value?.errCode
        if (errCode != null && errCode != 0) {
            // Only code 400017 uses the local error_code string; any other non-zero code passes
            // the server's errMsg through.
            return if (errCode == 400017) {
                Result2.Failure(ApiException(errCode, StringUtils.getString(R.string.error_code)))
            } else {
                Result2.Failure(ApiException(errCode, result.value?.errMsg))
            }
        }

        // This runs only when errCode is null or 0; a null phone or prefix is stored as an empty
        // string.
        UserManager.instance.updateUserPhone(request.phone ?: "", request.prefix ?: "", LoginManager.uid)
        return Result2.Success(Any())
    }
}
