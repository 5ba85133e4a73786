/*
 * Updates a contact's companies by posting the serialized request to /updateContactCompanies
 * through the session's net service. A null or 0 status applies the change locally through
 * ChatRepository.replaceVoiceMessages with request.companies and request.uid, then returns a
 * bodiless Success. Status 100011 passes the uid to UserRelationChangeLogic and fails with the
 * delete_account_fail_todo message. Other nonzero statuses fail with the server's errorMsg. If the
 * session, factory or service is missing, it returns a network failure before any request is sent.
 */
package app.api

import app.http.ApiClient2
import app.chat.store.ChatRepository
import app.common.JsonSerializer
import app.common2.UserRelationChangeLogic
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.im.bbc.R
import com.im.bbchat.api.UpdateContactCompaniesRequest
import com.im.bbchat.api.UpdateContactCompaniesResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

object UpdateContactCompaniesCall {
    suspend fun updateContactCompanies(request: UpdateContactCompaniesRequest): Result2<Any?> {
        val type = GsonUtils.getType(BaseResponseEntity::class.java, UpdateContactCompaniesResponse::class.java)
        val session = IMManager.getInstance().connectionClient?.session
        val sessionNetFactory = session?.netFactory
        val netService = if (session == null || sessionNetFactory == null) {
            null
        } else {
            sessionNetFactory.getOrCreate("bc_service_name", session)
        } ?: return Result2.Failure(ApiException.networkExceptionTypes)

        val json = JsonSerializer.toJsonObject(request).toString()
        val result = ApiClient2.post<UpdateContactCompaniesResponse>(json, "/updateContactCompanies", type, netService)
        if (result is Result2.Success) {
            val response = result.value
            val code = response?.status
            // A null uid is stored as an empty string, so the single-element list handed on for
            // 100011 never contains null.
            val uidList = mutableListOf(request.uid ?: "")
            when {
                code == null || code == 0 -> {
                    ChatRepository.replaceVoiceMessages(request.companies, request.uid)
                    return Result2.Success(Any())
                }
                code != 100011 -> {
                    // The message comes from the response and may be null, because result.value is
                    // read with a safe call.
                    return Result2.Failure(ApiException(code, result.value?.errorMsg))
                }
                else -> {
                    // 100011: hand the affected uid to the relation logic before reporting the failure
                    UserRelationChangeLogic.getInstance().onUserRelationChanged(code, uidList, true)
                    return Result2.Failure(ApiException(code, StringUtils.getString(R.string.delete_account_fail_todo)))
                }
            }
        }
        // This is reached only when the post itself failed; that Failure is returned unchanged and
        // local messages are left as they were.
        return result
    }


}
