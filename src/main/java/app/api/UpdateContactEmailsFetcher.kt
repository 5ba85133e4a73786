/*
 * Posts a contact's email list to the server and acts on the status in the reply. Status null or 0
 * replaces the contact's local messages through ChatRepository and returns success. Status 100011
 * notifies UserRelationChangeLogic for that uid and fails with a local string. Any other status
 * fails with the server's errorMsg. Missing session or service, or a failed post, ends before any
 * local change.
 */
package app.api

import app.chat.store.ChatRepository
import app.common.JsonSerializer
import app.common2.UserRelationChangeLogic
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.im.bbc.R
import com.im.bbchat.api.UpdateContactEmailsRequest
import com.im.bbchat.api.UpdateContactEmailsResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

/**
 * 上报联系人邮件列表到服务器。状态码为 100011 时会通知关系变更并返回失败。
 */
object UpdateContactEmailsFetcher {

    suspend fun fetch(request: UpdateContactEmailsRequest): Result2<Any> {
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java, UpdateContactEmailsResponse::class.java
        )
        val session = IMManager.instance.connectionClient?.session
            ?: return Result2.Failure(ApiException.networkExceptionTypes)
        val netService = session.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkExceptionTypes)
        val result = ApiClient2.post<UpdateContactEmailsResponse>(JsonSerializer.toJsonObject(request).toString(), "/updateContactEmails", type, netService)
        if (result !is Result2.Success) return result

        val errCode = result.value?.status
        // A null request uid becomes "" so the notification list always holds exactly one entry.
        val uids = listOf(request.uid ?: "")
        return when (errCode) {
            null, 0 -> {
                ChatRepository.replaceVideoMessages(request.emails, request.uid)
                Result2.Success(Any())
            }
            100011 -> {
                // The status value itself is passed as the change code, together with the single
                // uid.
                UserRelationChangeLogic.getInstance().onUserRelationChanged(errCode, uids, true)
                Result2.Failure(ApiException(errCode, StringUtils.getString(R.string.delete_account_fail_todo)))
            }
            else -> Result2.Failure(ApiException(errCode, result.value?.errorMsg))
        }
    }
}
