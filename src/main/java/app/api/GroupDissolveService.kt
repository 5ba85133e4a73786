/*
 * Dissolves a group by its id through the business server's /dissolveGroup call and returns the
 * reply as a Result2. A successful reply that carries a non-zero errorCode is turned into a
 * Failure.
 */
package app.api

import app.common.JsonSerializer
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.DissolveGroupRequest
import com.im.bbchat.api.DissolveGroupResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

/**
 * 解散群（/dissolveGroup），保留聊天记录。
 */
object GroupDissolveService {
    suspend fun dissolveGroup(gid: String): Result2<DissolveGroupResponse?> {
        val type = GsonUtils.getType(BaseResponseEntity::class.java, DissolveGroupResponse::class.java)
        val session = IMManager.getInstance().connectionClient?.session
        // If the connection client, session or net factory is missing, this chain yields null and
        // the call fails as a network error before any request is sent.
        val netService = session?.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkError())
        val json = JsonSerializer.toJsonObject(DissolveGroupRequest(gid)).toString()
        val result = ApiClient2.request<DissolveGroupResponse?>(json, "/dissolveGroup", type, netService)
        if (result is Result2.Success) {
            val code = result.value?.errorCode
            // A null errorCode or 0 keeps the Success. For example, errorCode 5 becomes
            // Failure(ApiException(5, errorMsg)).
            if (code != null && code != 0) return Result2.Failure(ApiException(code, result.value?.errorMsg))
        }
        return result
    }
}
