/*
 * Removes users from a group by serializing a KickOutGroupRequest, posting it to /kickOutGroup and
 * decoding the body as an InviteJoinGroupResponse. If the session, factory or service is missing,
 * it returns a network failure without a toast. Transport failures and nonzero statuses show the
 * op_fail toast before returning, so callers receive a failure that has already been reported to
 * the user. Only a null body, or a status of null or 0, lets the original Success through.
 */
package app.api

import app.http.ApiClient2
import app.common.JsonSerializer
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R
import com.im.bbchat.api.InviteJoinGroupResponse
import com.im.bbchat.api.KickOutGroupRequest
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

object KickOutGroupCall {
    suspend fun kickOutGroup(groupId: String?, delUserList: List<String?>?): Result2<Any?> {
        val request = KickOutGroupRequest(groupId, delUserList)
        val type = GsonUtils.getType(BaseResponseEntity::class.java, InviteJoinGroupResponse::class.java)
        val session = IMManager.getInstance().connectionClient?.session
        val sessionNetFactory = session?.netFactory
        val netService = if (session == null || sessionNetFactory == null) {
            null
        } else {
            sessionNetFactory.getOrCreate("bc_service_name", session)
        } ?: return Result2.Failure(ApiException.networkExceptionTypes)
        val json = JsonSerializer.toJsonObject(request).toString()
        val result = ApiClient2.post<InviteJoinGroupResponse?>(json, "/kickOutGroup", type, netService)
        when (result) {
            is Result2.Success -> {
                val groupResponse = result.value
                when (groupResponse?.status) {
                    null, 0 -> {}
                    // 100007 is handled exactly like every other nonzero status: it toasts and
                    // returns a failure with an empty message.
                    100007 -> {
                        ToastUtils.showShort(R.string.op_fail)
                        return Result2.Failure(ApiException(""))
                    }
                    else -> {
                        ToastUtils.showShort(R.string.op_fail)
                        return Result2.Failure(ApiException(""))
                    }
                }
            }

            is Result2.Failure -> {
                ToastUtils.showShort(R.string.op_fail)
                return result
            }
        }
        // This is reached only after a success whose status is null or 0, and the unmodified
        // Success is returned.
        return result
    }

}
