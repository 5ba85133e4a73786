/*
 * Asks the server via /inviteJoinGroupV2 to add the listed uids to a group. The outcome is
 * reported both as a Result2 and, for failures, as a short toast. Like the other calls here, it
 * first needs the IM session and its net service, returning a default failure without a toast if
 * either is absent. A transport failure shows the generic failure toast and is returned as is. A
 * transport success is then checked by its status field: null or 0 mean success, and each known
 * nonzero code picks its own toast text.
 */
package app.api

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R
import com.im.bbchat.api.InviteJoinGroupV2Request
import com.im.bbchat.api.InviteJoinGroupV2Response
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.common.JsonSerializer
import app.common2.UserRelationChangeLogic
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2

/**
 * 群邀请：/inviteJoinGroupV2
 */
object InviteJoinGroupApi {

    suspend fun inviteToGroup(groupId: String, uidList: List<String>): Result2<*> {
        val request = InviteJoinGroupV2Request(groupId, uidList)
        val responseType = GsonUtils.getType(
            BaseResponseEntity::class.java,
            InviteJoinGroupV2Response::class.java
        )
        val session = IMManager.getInstance().connectionClient?.session
            ?: return Result2.Failure(ApiException.create())
        val netService = session.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.create())
        val jsonStr = JsonSerializer.toJsonObject(request).toString()
        val result = ApiClient2.request<InviteJoinGroupV2Response?>(jsonStr, "/inviteJoinGroupV2", responseType, netService)
        // The op_fail toast is shown only for request failures here, not for the earlier
        // missing-session or missing-service returns.
        if (result !is Result2.Success<*>) {
            ToastUtils.showShort(R.string.op_fail)
            return result
        }
        val response = result.value as InviteJoinGroupV2Response?
        val status = response?.status
        // Returns the original Success, so the caller still receives the parsed response.
        if (status == null || status == 0) {
            return result
        }
        // Copy of the invited uids, passed only to the relation handler in the 100011 branch.
        val statusUidList = uidList.toMutableList()
        return when (status) {
            // Apart from 100011, these branches do not put the status into the ApiException; the
            // toast carries the distinction.
            100006 -> {
                ToastUtils.showShort(R.string.op_fail)
                Result2.Failure(ApiException(""))
            }
            100007 -> {
                ToastUtils.showShort(R.string.error_remind_100007_groupsettinglimit)
                Result2.Failure(ApiException(""))
            }
            100010 -> {
                ToastUtils.showShort(R.string.invited_fail_not_you)
                Result2.Failure(ApiException(""))
            }
            // Unlike the other calls here, the relation handler gets no third argument. The
            // failure returned afterwards does carry the status code.
            100011 -> {
                UserRelationChangeLogic.getInstance().onUserRelationChanged(status, statusUidList)
                ToastUtils.showShort(R.string.delete_account_fail_todo)
                Result2.Failure(
                    ApiException(status, StringUtils.getString(R.string.delete_account_fail_todo))
                )
            }
            100100 -> {
                ToastUtils.showShort(R.string.group_max_tip)
                Result2.Failure(ApiException(""))
            }
            else -> {
                ToastUtils.showShort(R.string.op_fail)
                Result2.Failure(ApiException(""))
            }
        }
    }
}
