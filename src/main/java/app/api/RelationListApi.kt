/*
 * Looks up relation records for a list of string ids by posting them as JSON to "/getRelationList"
 * through the current IM session's server. The status field of a successful response decides the
 * outcome: nonzero becomes a generic network failure, while zero or null passes the original
 * result through.
 */
package app.api

import com.im.bbchat.api.GetRelationListRequest
import com.im.bbchat.api.GetRelationListResponse
import com.im.bbchat.api.RelationItemResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.common.JsonSerializer
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils

object RelationListApi {

    suspend fun fetchRelationList(list: List<String>): Result2<GetRelationListResponse> {
        // The ids are copied into a new mutable list for the request, so nothing done to the
        // request's list reaches the caller's list.
        val request = GetRelationListRequest(list.toMutableList())
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            GetRelationListResponse::class.java,
            RelationItemResponse::class.java,
        )
        val session = IMManager.getInstance().connectionClient?.session
        val server = session
            ?.netFactory
            ?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.getNetworkExceptionTypes())
        val jsonBody = JsonSerializer.toJsonObject(request).toString()
        return when (val result = ApiClient2.post<GetRelationListResponse>(
            body = jsonBody,
            url = "/getRelationList",
            type = type,
            server = server,
        )) {
            is Result2.Success -> {
                val status = result.value?.status
                // Example: status 1 yields a Failure carrying the generic network exception, and
                // both the payload and the server's number are dropped.
                if (status != null && status != 0) {
                    Result2.Failure(ApiException.getNetworkExceptionTypes())
                } else {
                    result
                }
            }
            is Result2.Failure -> result
            else -> result
        }
    }
}
