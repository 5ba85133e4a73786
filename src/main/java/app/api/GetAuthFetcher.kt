/*
 * Requests the current user's auth information through the IM session's net service and turns a
 * non-zero errorCode into a failure. When no session or service is available, it returns the
 * generic network failure.
 */
package app.api

import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.im.bbchat.api.GetAuthResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

/**
 * 获取权限信息。errorCode 非空且不为 0 时返回失败，否则返回成功。
 */
object GetAuthFetcher {

    suspend fun fetch(): Result2<GetAuthResponse> {
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java, GetAuthResponse::class.java
        )
        val session = IMManager.instance.connectionClient?.session
            ?: return Result2.Failure(ApiException.networkExceptionTypes)
        val netService = session.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkExceptionTypes)
        val result = ApiClient2.post<GetAuthResponse>(JsonObject().toString(), "/getAuth", type, netService)
        // Transport failures are passed through unchanged rather than replaced.
        if (result !is Result2.Success) return result

        // A null errorCode counts as success, just like 0; for example errorCode 5 becomes a
        // Failure holding 5 and errorMsg.
        return if (result.value?.errorCode != null && result.value?.errorCode != 0) {
            Result2.Failure(ApiException(result.value?.errorCode, result.value?.errorMsg))
        } else {
            Result2.Success(result.value)
        }
    }
}
