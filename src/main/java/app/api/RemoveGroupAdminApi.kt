/*
 * Removes one member's administrator role in a group by posting to "/removeGroupAdministrator"
 * through the IM session's server. Outcomes reach the user as short toasts as well as through the
 * returned Result2. The response's errorCode chooses both the toast and the failure, and only code
 * 100011 also updates local relation state through UserRelationChangeLogic before failing. A
 * missing session or server returns a failure without any toast.
 */
package app.api

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.StringUtils
import com.im.bbc.R
import com.im.bbchat.api.RemoveGroupAdministratorsRequest
import com.im.bbchat.api.RemoveGroupAdministratorsResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.common.JsonSerializer
import app.common2.UserRelationChangeLogic
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils

object RemoveGroupAdminApi {

    /**
     * The star projection lets the success branch return the typed result while error branches
     * return untyped failures, so callers should branch on the variant rather than rely on a
     * payload type.
     */
    suspend fun removeGroupAdministrators(groupId: String, memberId: String): Result2<*> {
        val request = RemoveGroupAdministratorsRequest(groupId, memberId)
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            RemoveGroupAdministratorsResponse::class.java,
        )
        val session = IMManager.getInstance().connectionClient?.session
        val server = session
            ?.netFactory
            ?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.getNetworkExceptionTypes())
        val jsonBody = JsonSerializer.toJsonObject(request).toString()
        return when (val result = ApiClient2.post<RemoveGroupAdministratorsResponse?>(
            body = jsonBody,
            url = "/removeGroupAdministrator",
            type = type,
            server = server,
        )) {
            is Result2.Success -> {
                val errorCode = result.value?.errorCode
                // A null payload, a null errorCode or 0 is treated as success and returns the
                // original result.
                if (errorCode != null && errorCode != 0) {
                    when (errorCode) {
                        100007 -> {
                            ToastUtils.showShort(R.string.op_fail)
                            // For 100007, 100010 and the fallback, the exception's message is
                            // empty, so the toast is the only text the user sees.
                            Result2.Failure(ApiException(""))
                        }
                        100010 -> {
                            ToastUtils.showShort(R.string.invited_fail_not_you)
                            Result2.Failure(ApiException(""))
                        }
                        100011 -> {
                            // The member's account is being deleted: update the local relation state first
                            UserRelationChangeLogic.getInstance()
                                .onUserRelationChanged(errorCode, listOf(memberId))
                            ToastUtils.showShort(R.string.delete_account_fail_todo)
                            // This is the only branch that keeps the server code in the exception,
                            // so callers can detect 100011 without relying on the toast.
                            Result2.Failure(ApiException(errorCode, StringUtils.getString(R.string.delete_account_fail_todo)))
                        }
                        else -> {
                            ToastUtils.showShort(R.string.op_fail)
                            Result2.Failure(ApiException(""))
                        }
                    }
                } else {
                    result
                }
            }
            is Result2.Failure -> {
                // A transport failure also shows op_fail and is returned unchanged.
                ToastUtils.showShort(R.string.op_fail)
                result
            }
            else -> {
                ToastUtils.showShort(R.string.op_fail)
                result
            }
        }
    }
}
