/*
 * Updates a group's notice text through the /updateGroupNotice route. updateGroupNotice resolves
 * the session and net service, sends the group ID and notice via ApiClient2.execute, and checks
 * errorCode in the decoded response. A nonzero code goes to ConversationRelationChangeLogic with
 * the group ID before a Failure is built. Only code 100006 keeps its own value in that Failure.
 */
package app.api

import app.common.JsonSerializer
import app.common2.ConversationRelationChangeLogic
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.UpdateGroupNoticeRequest
import com.im.bbchat.api.UpdateGroupNoticeResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.http.ApiClient2

/**
 * 更新群公告。
 */
object UpdateGroupNoticeApi {

    /**
     * 更新群公告。

     * @param groupId     群 ID
     * @param groupNotice 群公告内容
     */
    suspend fun updateGroupNotice(groupId: String, groupNotice: String): Result2<*> {
        val reqBody = UpdateGroupNoticeRequest(groupId, groupNotice)
        val resultType = GsonUtils.getType(
            BaseResponseEntity::class.java,
            UpdateGroupNoticeResponse::class.java,
        )
        // A null session or net service returns ApiException.networkException before any request
        // is made.
        val session = IMManager.getInstance().connectionClient?.session
            ?: return Result2.Failure(ApiException.networkException)
        val netService = session.netFactory
            ?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkException)

        val result = ApiClient2.execute<UpdateGroupNoticeResponse?>(
            body = JsonSerializer.toJsonObject(reqBody).toString(),
            route = "/updateGroupNotice",
            resultType = resultType,
            netService = netService,
        )

        if (result !is Result2.Success) return result
        val bc = result.value
        val errorCode = bc?.errorCode
        if (errorCode != null && errorCode != 0) {
            // The relation-change handler gets every nonzero code before the Failure is chosen.
            // Code 100006 then gives Failure(ApiException(100006, "")), while code 5 gives
            // ApiException.networkException, the same failure as a missing session.
            ConversationRelationChangeLogic.instance.handleRelationChange(errorCode, groupId, true)
            // 100006 原样返回，其它返回通用网络异常
            return if (errorCode == 100006) {
                Result2.Failure(ApiException(errorCode, ""))
            } else {
                Result2.Failure(ApiException.networkException)
            }
        }
        // A null body or errorCode 0 returns result unchanged.
        return result
    }
}
