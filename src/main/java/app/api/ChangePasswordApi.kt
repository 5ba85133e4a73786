package app.api

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.im.bbc.R
import com.im.bbchat.api.ChangePasswordRequest
import com.im.bbchat.api.ChangePasswordResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.im.toJson
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2

/**
 * Wraps /changePassword: a transport failure is passed on, a refusal fails with the server's code
 * and message (400017, a wrong code, with the app's own text).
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
        if (result !is Result2.Success) return result
        val data = result.value
        val errCode = data?.errCode
        // A null payload or null errCode passes as success.
        if (errCode != null && errCode != 0) {
            return Result2.Failure(ApiException(errCode, if (errCode == 400017) StringUtils.getString(R.string.error_code) else data?.errMsg))
        }
        return result
    }
}
