/*
 * Sends a friend remark alias change to /updateUserRemarkAlias and, on success, updates local chat
 * data through ChatRepository. The request object is serialized as given, after the session and
 * net service lookups succeed; otherwise a default failure is returned. The server status decides
 * the outcome. Null or 0 is a success with a placeholder value. 100011 notifies
 * UserRelationChangeLogic and shows a toast on the UI thread. Any other status becomes a failure
 * with the server's errorMsg.
 */
package app.api

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R
import com.im.bbchat.api.UpdateUserRemarkAliasRequest
import com.im.bbchat.api.UpdateUserRemarkAliasResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.chat.store.ChatRepository
import app.common.JsonSerializer
import app.common2.UserRelationChangeLogic
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2

/**
 * 修改好友别名接口
 */
object UpdateUserRemarkAliasApi {

    /**
     * 修改好友别名
     * @param request 修改别名请求
     * @return Result2 接口结果
     */
    suspend fun updateUserRemarkAlias(request: UpdateUserRemarkAliasRequest): Result2<*> {
        val responseType = GsonUtils.getType(
            BaseResponseEntity::class.java,
            UpdateUserRemarkAliasResponse::class.java
        )

        // Either lookup returning null ends the call before any request is made.
        val session = IMManager.getInstance().connectionClient?.session
            ?: return Result2.Failure(ApiException.create())
        val netService = session.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.create())
        val jsonStr = JsonSerializer.toJsonObject(request).toString()
        val result = ApiClient2.request<UpdateUserRemarkAliasResponse?>(jsonStr, "/updateUserRemarkAlias", responseType, netService)
        // Non-success results from ApiClient2 are returned unchanged, with no toast and no local
        // update.
        return when (result) {
            is Result2.Success<*> -> {
                val response = result.value as UpdateUserRemarkAliasResponse?
                val status = response?.status
                val uid = request.uid
                // Wraps the target uid in a one-element list, as the relation handler expects a
                // list.
                val userIds = mutableListOf(uid ?: "")
                when {
                    status == null || status == 0 -> {
                        // 成功：本地更新备注
                        ChatRepository.updateLastMessage(request.alias, request.uid)
                        // The success value is a bare Any(), not the response, so callers can only
                        // test whether the call succeeded.
                        Result2.Success(Any())
                    }
                    status == 100011 -> {
                        // 用户关系发生变化，交由关系处理逻辑
                        UserRelationChangeLogic.getInstance().onUserRelationChanged(status, userIds, true)
                        // The toast is posted through ThreadUtils.runOnUiThread, so it shows on
                        // the main thread whatever thread this suspend function is resumed on.
                        ThreadUtils.runOnUiThread { showDeleteAccountFailToast() }
                        Result2.Failure(
                            ApiException(
                                status,
                                StringUtils.getString(R.string.delete_account_fail_todo)
                            )
                        )
                    }
                    else -> Result2.Failure(
                        ApiException(
                            status,
                            response?.errorMsg
                        )
                    )
                }
            }
            else -> result
        }
    }

    /**
     * Used only by the 100011 branch, inside the runOnUiThread block.
     */
    private fun showDeleteAccountFailToast() {
        ToastUtils.showShort(R.string.delete_account_fail_todo)
    }
}
