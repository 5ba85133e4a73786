/*
 * Updates a contact's addresses by posting the serialized request to /updateContactAddress. On a
 * null or 0 status, it rewrites stored text messages through ChatRepository.replaceTextMessages
 * using the request's addrs and uid. Status 100011 notifies UserRelationChangeLogic about that uid
 * and fails with the delete_account_fail_todo message, while other nonzero statuses fail with the
 * server's errorMsg. A missing session or service, or a transport failure, returns a failure
 * without touching local data.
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
import com.im.bbchat.api.UpdateContactAddressRequest
import com.im.bbchat.api.UpdateContactAddressResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

object UpdateContactAddressCall {
    suspend fun updateContactAddress(request: UpdateContactAddressRequest): Result2<Any?> {
        val type = GsonUtils.getType(BaseResponseEntity::class.java, UpdateContactAddressResponse::class.java)
        val session = IMManager.getInstance().connectionClient?.session
        val sessionNetFactory = session?.netFactory
        val netService = if (session == null || sessionNetFactory == null) {
            null
        } else {
            sessionNetFactory.getOrCreate("bc_service_name", session)
        } ?: return Result2.Failure(ApiException.networkExceptionTypes)

        val json = JsonSerializer.toJsonObject(request).toString()
        val result = ApiClient2.post<UpdateContactAddressResponse>(json, "/updateContactAddress", type, netService)
        if (result is Result2.Success) {
            val response = result.value
            val code = response?.status
            // A null uid becomes an empty string, so the list always has exactly one element; the
            // list is used only in the 100011 branch.
            val uidList = mutableListOf(request.uid ?: "")
            when {
                code == null || code == 0 -> {
                    ChatRepository.replaceTextMessages(request.addrs, request.uid)
                    // Success carries a fresh Any instead of the response body, so callers learn
                    // only that the update succeeded.
                    return Result2.Success(Any())
                }
                code != 100011 -> {
                    return Result2.Failure(ApiException(code, result.value?.errorMsg))
                }
                else -> {
                    // 100011: hand the affected uid to the relation logic before reporting the failure
                    UserRelationChangeLogic.getInstance().onUserRelationChanged(code, uidList, true)
                    return Result2.Failure(ApiException(code, StringUtils.getString(R.string.delete_account_fail_todo)))
                }
            }
        }
        return result
    }


}
