/*
 * Fetches the member ids of one group. The input is checked before any network work, then the
 * session and service client are resolved and the request is posted. A missing group id, session
 * or client, and a nonzero status, all come back as ApiException.networkError(), while a transport
 * failure is passed on as it is.
 */
package app.api

import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.GetGroupMemberIdsRequest
import com.im.bbchat.api.GetGroupMemberIdsResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.im.toJson
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2

object GetGroupMemberIdsApi {
    @Suppress("UNCHECKED_CAST")
    suspend fun getGroupMemberIds(groupId: String?): Result2<GetGroupMemberIdsResponse> {
        // A null or empty group id fails here without a request being made.
        if (groupId.isNullOrEmpty()) return Result2.Failure(ApiException.networkError())
        val request = GetGroupMemberIdsRequest(groupId)
        val type = GsonUtils.getType(BaseResponseEntity::class.java, GetGroupMemberIdsResponse::class.java, String::class.java)
        val session = IMManager.getInstance().connectionClient?.session ?: return Result2.Failure(ApiException.networkError())
        val netClient = session.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkError())
        val body = request.toJson().toString()
        val result = ApiClient2.execute<GetGroupMemberIdsResponse?>(body, "/getGroupMemberIds", type, netClient) as Result2<GetGroupMemberIdsResponse>
        if (result !is Result2.Success) return result
        val status = result.value?.status
        // Only a nonzero status fails, for example status 1; status 0 or a null payload keeps the
        // Success.
        if (status != null && status != 0) return Result2.Failure(ApiException.networkError())
        return result
    }
}
