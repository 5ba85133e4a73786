/*
 * Asks the server, through /isRegister, whether a phone number with its country prefix is
 * registered. The service is resolved from the current session, and the prefix and phone are
 * serialized together into one JSON body and posted. The reply stays a Success unless it carries a
 * non-zero errCode, which becomes a Failure with an empty message.
 */
package app.api

import app.common.JsonSerializer
import app.http.ApiClient
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.IsRegisterRequest
import com.im.bbchat.api.IsRegisterResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

/**
 * 查询手机号是否已注册（/isRegister），登录前调用，不带 token。
 */
object IsRegisterApi {
    suspend fun execute(prefix: String?, phone: String?): Result2<IsRegisterResponse> {
        val type = GsonUtils.getType(BaseResponseEntity::class.java, IsRegisterResponse::class.java)
        val session = IMManager.getInstance().connectionClient?.session
        // A missing connection client, session or net factory ends here with a network error, and
        // no request is made.
        val netService = session?.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkError())
        val json = JsonSerializer.toJsonObject(IsRegisterRequest(prefix, phone)).toString()
        val result = ApiClient.post<IsRegisterResponse>(json, "/isRegister", type, netService)
        if (result is Result2.Success) {
            // A non-zero err_code is the server's refusal; a missing one passes as success.
            val code = result.value?.errCode
            if (code != null && code != 0) return Result2.Failure(ApiException(code, ""))
        }
        return result
    }
}
