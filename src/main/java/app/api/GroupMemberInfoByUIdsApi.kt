/*
 * Fetches group member info for a list of user request items through "/getGroupMemberInfoByUIds".
 * It follows the same path as the id-based lookup: wrap the list in a request, build a Gson type,
 * resolve a service from the IM session, and send the JSON through ApiClient2. Unlike that lookup,
 * a transport success becomes a failure unless the response's errorCode is exactly 0.
 */
package app.api

import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import app.common.JsonSerializer
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.GetGroupMemberInfoByUIdsItem
import com.im.bbchat.api.GetGroupMemberInfoByUIdsItemRequest
import com.im.bbchat.api.GetGroupMemberInfoByUIdsListItem
import com.im.bbchat.api.GetGroupMemberInfoByUIdsRequest
import com.im.bbchat.api.GetGroupMemberInfoByUIdsResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

object GroupMemberInfoByUIdsApi {
    suspend fun fetchGroupMemberInfoByUIds(users: List<GetGroupMemberInfoByUIdsItemRequest>?): Result2<GetGroupMemberInfoByUIdsResponse?> {
        // A null input list is passed on as null, not as an empty list.
        val req = GetGroupMemberInfoByUIdsRequest(users?.toMutableList())
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            GetGroupMemberInfoByUIdsResponse::class.java,
            GetGroupMemberInfoByUIdsListItem::class.java,
            GetGroupMemberInfoByUIdsItem::class.java
        )
        val session = IMManager.getInstance().connectionClient?.session
        // The call fails before sending if the session, factory or service is unavailable.
        val netService = session?.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.create())
        val jsonParam = JsonSerializer.toJsonObject(req).toString()
        return when (val res = ApiClient2.send<GetGroupMemberInfoByUIdsResponse?>(jsonParam, "/getGroupMemberInfoByUIds", type,netService)) {
            is Result2.Success -> {
                // A missing error code counts as a failure as well
                if (res.value?.errorCode != 0) {
                    // The exception carries both the code and the server's errorMsg, so a null
                    // response gives ApiException(null, null) and code 3 gives ApiException(3,
                    // errorMsg).
                    Result2.Failure(ApiException(res.value?.errorCode, res.value?.errorMsg))
                } else {
                    // On code 0 the original Success is returned unchanged.
                    res
                }
            }
            is Result2.Failure -> res
        }
    }
}
