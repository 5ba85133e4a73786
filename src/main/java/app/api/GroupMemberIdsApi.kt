/*
 * Posts a group-member-ids request as JSON to "/getGroupsMemberIds" through the server bound to
 * the current IM session and returns whatever ApiClient2 gives back. Unlike the other calls here,
 * it inspects no status or code field, so the caller must check the payload.
 */
package app.api

import app.common.JsonSerializer
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.GetGroupsMemberIdsItemResponse
import com.im.bbchat.api.GetGroupsMemberIdsRequest
import com.im.bbchat.api.GetGroupsMemberIdsResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

object GroupMemberIdsApi {

    suspend fun fetchGroupMemberIds(request: GetGroupsMemberIdsRequest): Result2<GetGroupsMemberIdsResponse> {
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            GetGroupsMemberIdsResponse::class.java,
            GetGroupsMemberIdsItemResponse::class.java,
        )
        // No session or no server for the service means the request can't be sent
        val session = IMManager.getInstance().connectionClient?.session
        val server = session
            ?.netFactory
            ?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.getNetworkExceptionTypes())
        // The request is turned into a JSON object by JsonSerializer, and that object's string
        // form becomes the POST body.
        val jsonBody = JsonSerializer.toJsonObject(request).toString()
        return ApiClient2.post(
            body = jsonBody,
            url = "/getGroupsMemberIds",
            type = type,
            server = server,
        )
    }
}
