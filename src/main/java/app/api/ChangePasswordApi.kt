package app.api

import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.ChangePasswordRequest
import com.im.bbchat.api.ChangePasswordResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.im.toJson
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2

/**
 * Wraps /changePassword and maps every failure to a generic network error.
 */
object ChangePasswordApi {
    @Suppress("UNCHECKED_CAST")
    suspend fun execute(request: ChangePasswordRequest): Result2<ChangePasswordResponse> {
        val type = GsonUtils.getType(BaseResponseEntity::class.java, ChangePasswordResponse::class.java)
        val session = IMManager.getInstance().connectionClient?.session ?: return Result2.Failure(ApiException.networkError())
        val netClient = session.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkError())
        val body = request.toJson().toString()
        val result = ApiClient2.execute<ChangePasswordResponse?>(body, "/changePassword", type, netClient) as Result2<ChangePasswordResponse>
        // The original failure is dropped, so callers cannot tell a transport error from another
        // failure.
        if (result !is Result2.Success) return Result2.Failure(ApiException.networkError())
        val data = result.value
        val errCode = data?.errCode
        // A non-zero errCode also becomes a network error; a null payload or null errCode passes
        // as success.
        if (errCode != null && errCode != 0) return Result2.Failure(ApiException.networkError())
        return result
    }
}
