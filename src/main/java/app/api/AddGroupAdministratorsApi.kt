/*
 * Looks up the network service of the current IM connection and posts the group id with the chosen
 * uids. A non-zero error code in the reply body is turned into a failure.
 */
package app.api

import app.common.JsonSerializer
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.AddGroupAdministratorsRequest
import com.im.bbchat.api.AddGroupAdministratorsResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

/**
 * 添加群管理员（/addGroupAdministrators）：成功时返回新管理员列表。
 */
object AddGroupAdministratorsApi {
    suspend fun execute(gid: String, uids: List<String?>?): Result2<AddGroupAdministratorsResponse?> {
        val type = GsonUtils.getType(BaseResponseEntity::class.java, AddGroupAdministratorsResponse::class.java)
        val session = IMManager.getInstance().connectionClient?.session
        // A missing session, factory or service yields a network error without any request.
        val netService = session?.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkError())
        // A null list sends an empty list, and null uids are dropped, so ["a", null, "b"] is sent
        // as ["a", "b"].
        val request = AddGroupAdministratorsRequest(gid, uids.orEmpty().filterNotNull())
        val result = ApiClient2.request<AddGroupAdministratorsResponse?>(JsonSerializer.toJsonObject(request).toString(), "/addGroupAdministrators", type, netService)
        if (result is Result2.Success) {
            val code = result.value?.errorCode
            // A non-zero code fails with an empty message. A null body, code 0 and transport
            // failures are returned unchanged.
            if (code != null && code != 0) return Result2.Failure(ApiException(code, ""))
        }
        return result
    }
}
