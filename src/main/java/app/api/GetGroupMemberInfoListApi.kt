/*
 * Fetches member details for the given user IDs in one group through the /getGroupMemberInfoList
 * route. getGroupMemberInfoList does the same session and net-service lookup, failing with
 * ApiException.networkException if either is null. It returns ApiClient2's result as it comes.
 */
package app.api

import app.common.JsonSerializer
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.GetGroupMemberInfoListItem
import com.im.bbchat.api.GetGroupMemberInfoListRequest
import com.im.bbchat.api.GetGroupMemberInfoListResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.http.ApiClient2

/**
 * 群成员信息列表。
 */
object GetGroupMemberInfoListApi {

    /**
     * 获取群成员信息列表。

     */
    suspend fun getGroupMemberInfoList(
        groupId: String,
        userIds: List<String>,
    ): Result2<GetGroupMemberInfoListResponse> {
        // toMutableList copies userIds into a new list for the request.
        val reqBody = GetGroupMemberInfoListRequest(id = groupId, uids = userIds.toMutableList())
        // All three classes go to GsonUtils.getType to build the parameterized type used to decode
        // the response.
        val resultType = GsonUtils.getType(
            BaseResponseEntity::class.java,
            GetGroupMemberInfoListResponse::class.java,
            GetGroupMemberInfoListItem::class.java,
        )
        val session = IMManager.getInstance().connectionClient?.session
            ?: return Result2.Failure(ApiException.networkException)
        val netService = session.netFactory
            ?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkException)

        // No code inside the decoded body is checked here, so any Success from ApiClient2 goes
        // straight to the caller.
        return ApiClient2.execute(
            body = JsonSerializer.toJsonObject(reqBody).toString(),
            route = "/getGroupMemberInfoList",
            resultType = resultType,
            netService = netService,
        )
    }
}
