/*
 * Creates a group by sending the login name, owner uid, groups string and member uids as JSON to
 * "/createGroup" through the session's "bc_service_name" network service. The response status then
 * decides the result. Status 100011 reports a copy of the uids to UserRelationChangeLogic before
 * failing. Status 0 or a null status returns the call's own success response.
 */
package app.api

import app.http.ApiClient2
import app.common.ResourceUtils
import app.im.toJson
import app.common2.UserRelationChangeLogic
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.im.bbc.R
import com.im.bbchat.api.CreateGroupRequest
import com.im.bbchat.api.CreateGroupResponse
import com.im.bbchat.manager.IMManager

object CreateGroupApi {

    suspend fun createGroup(
        loginName: String,
        ownerUid: String?,
        groups: String,
        uids: List<String>,
    ): Result2<*> {
        // 创建组请求体
        val type = GsonUtils.getType(com.im.common.net.BaseResponseEntity::class.java, CreateGroupResponse::class.java)
        val request = CreateGroupRequest(loginName, ownerUid, groups, uids)
        // If there is no connection client, session or network service, the method returns
        // ApiException.networkExceptionTypes without making the call.
        val dbContext = IMManager.instance.connectionClient?.session
        val netService = dbContext?.netFactory?.getOrCreate("bc_service_name", dbContext)
            ?: return Result2.Failure(ApiException.networkExceptionTypes)
        val response = ApiClient2.call<CreateGroupResponse?>(request.toJson().toString(), "/createGroup", type, netService)
        // Every non-success outcome, whatever its cause, is replaced by a failure with code 0 and
        // the create_group_fail text.
        if (response !is Result2.Success<*>) return Result2.Failure(ApiException(0, ResourceUtils.getString(R.string.create_group_fail)))

        // groupId holds the response's status field. A null body or null status skips the when
        // block and returns success.
        val groupId = (response.value as CreateGroupResponse?)?.status
        val uidWithRemoved = ArrayList(uids) // 原始集合不要修改
        if (groupId != null) {
            when (groupId) {
                100011 -> {
                    // 通知用户关系变化后返回失败
                    UserRelationChangeLogic.getInstance().onUserRelationChanged(groupId, uidWithRemoved, true)
                    return Result2.Failure(ApiException(groupId, StringUtils.getString(R.string.delete_account_fail_todo)))
                }

                0 -> { // succ

                }

                else -> {
                    // Any other status, such as 5, becomes a failure that carries that status and
                    // the create_group_fail text.
                    return Result2.Failure(ApiException(groupId, ResourceUtils.getString(R.string.create_group_fail)))
                }
            }
        }

        return response
    }
}
