/*
 * Fetches names for the groups in a request after the usual setup of session, service client and
 * JSON body. It hands back the client's result unchanged. Unlike the other calls here it checks no
 * status or error code in the payload, so callers must inspect the payload themselves.
 */
package app.api

import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.GetGroupListNameItem
import com.im.bbchat.api.GetGroupListNameRequest
import com.im.bbchat.api.GetGroupListNameResponse
import com.im.bbchat.api.UserExtInfoAvatar
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.im.toJson
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2

object GetGroupListNameApi {
    @Suppress("UNCHECKED_CAST")
    suspend fun getGroupListName(request: GetGroupListNameRequest): Result2<GetGroupListNameResponse> {
        // The item and avatar classes are passed as further type arguments for the nested payload.
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java, GetGroupListNameResponse::class.java,
            GetGroupListNameItem::class.java, UserExtInfoAvatar::class.java
        )
        val session = IMManager.getInstance().connectionClient?.session ?: return Result2.Failure(ApiException.networkError())
        val netClient = session.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkError())
        val body = request.toJson().toString()
        val result = ApiClient2.execute<GetGroupListNameResponse?>(body, "/getGroupListName", type, netClient) as Result2<GetGroupListNameResponse>
        return result
    }
}
