/*
 * Fetches a group's invite-link list from /inviteLinkList and returns it as a Result2. A missing
 * session or net factory fails early with a network-type error. Otherwise the request is posted as
 * JSON on the session's service. A reply with a non-zero errorCode is turned into a Failure, and
 * any other result is passed back unchanged.
 */
package app.api

import app.im.toJson
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.InviteLinkListRequest
import com.im.bbchat.api.InviteLinkListResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

/** A group's invite links: tag 1 asks for the links still in force, -1 for the revoked ones. */
object InviteLinkListApi {
    suspend fun execute(request: InviteLinkListRequest): Result2<InviteLinkListResponse> {
        val type = GsonUtils.getType(BaseResponseEntity::class.java, InviteLinkListResponse::class.java)
        val session = IMManager.getInstance().connectionClient?.session
            ?: return Result2.Failure(ApiException.getNetworkExceptionTypes())
        val service = session.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.getNetworkExceptionTypes())
        val result = ApiClient2.post<InviteLinkListResponse>(request.toJson().toString(), "/inviteLinkList", type, service)
        if (result is Result2.Success) {
            val errCode = result.value?.errorCode
            // The Failure keeps the server's code and message. If errorMsg is null, the message is
            // an empty string.
            if (errCode != null && errCode != 0) return Result2.Failure(ApiException(errCode, result.value?.errorMsg ?: "", null))
        }
        return result
    }
}
