/*
 * Renames a group through the /updateGroupName route. updateGroupName resolves the session and net
 * service, sends the group ID and new name via ApiClient2.execute, and reads the status field of
 * the decoded response. A nonzero status goes to ConversationRelationChangeLogic with the group ID
 * first, and is then returned as a Failure.
 */
package app.api

import app.common.JsonSerializer
import app.common2.ConversationRelationChangeLogic
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.UpdateGroupNameRequest
import com.im.bbchat.api.UpdateGroupNameResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.http.ApiClient2

/**
 * 修改群名称。
 */
object UpdateGroupNameApi {

    /**
     * 修改群名称。

     * @param groupId 群 ID
     * @param groupName 新群名
     */
    suspend fun updateGroupName(groupId: String, groupName: String): Result2<*> {
        val reqBody = UpdateGroupNameRequest(groupId, groupName)
        val resultType = GsonUtils.getType(
            BaseResponseEntity::class.java,
            UpdateGroupNameResponse::class.java,
        )
        // If either lookup returns null, the call ends with ApiException.networkException.
        val session = IMManager.getInstance().connectionClient?.session
            ?: return Result2.Failure(ApiException.networkException)
        val netService = session.netFactory
            ?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkException)

        val result = ApiClient2.execute<UpdateGroupNameResponse?>(
            body = JsonSerializer.toJsonObject(reqBody).toString(),
            route = "/updateGroupName",
            resultType = resultType,
            netService = netService,
        )

        if (result !is Result2.Success) return result
        val bc = result.value
        val errorCode = bc?.status
        if (errorCode != null && errorCode != 0) {
            // This runs before the Failure is returned. A status of 4, for example, reaches
            // handleRelationChange(4, groupId, true) and then gives Failure(ApiException(4, "")).
            ConversationRelationChangeLogic.instance.handleRelationChange(errorCode, groupId, true)
            return Result2.Failure(ApiException(errorCode, ""))
        }
        return Result2.Success(result.value)
    }
}
