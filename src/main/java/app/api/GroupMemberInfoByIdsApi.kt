/*
 * Looks up group member info for a list of user ids through "/getGroupMemberInfoByIds". The ids
 * are copied into a mutable list inside the request, serialized to JSON and sent through
 * ApiClient2 on a service taken from the current IM session. ApiClient2's result is returned
 * unchanged, so this method never checks an error code.
 */
package app.api

import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import app.common.JsonSerializer
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.GetGroupMemberInfoByIdsItem
import com.im.bbchat.api.GetGroupMemberInfoByIdsListItem
import com.im.bbchat.api.GetGroupMemberInfoByIdsRequest
import com.im.bbchat.api.GetGroupMemberInfoByIdsResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

object GroupMemberInfoByIdsApi {
    suspend fun fetchGroupMemberInfoByIds(toUidList: List<String>?): Result2<GetGroupMemberInfoByIdsResponse?> {
        // A null id list stays null in the request instead of becoming an empty list.
        val req = GetGroupMemberInfoByIdsRequest(toUidList?.toMutableList())
        // All four classes are needed so Gson can parse the nested response, list and item types.
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            GetGroupMemberInfoByIdsResponse::class.java,
            GetGroupMemberInfoByIdsListItem::class.java,
            GetGroupMemberInfoByIdsItem::class.java
        )
        val session = IMManager.getInstance().connectionClient?.session
        // A missing session or net factory fails immediately.
        val netService =
            session?.netFactory?.getOrCreate("bc_service_name", session)
                ?: return Result2.Failure(ApiException.create())
        val jsonParam = JsonSerializer.toJsonObject(req).toString()
        return ApiClient2.send(
            jsonParam,
            "/getGroupMemberInfoByIds",
            type,
            netService
        )
    }
}
