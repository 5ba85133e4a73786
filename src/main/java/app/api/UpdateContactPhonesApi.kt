/*
 * Posts a contact-phones update as JSON to "/updateContactPhones" and maps the reply's status to a
 * Result2. When the status is null or 0, the local chat store is updated through
 * ChatRepository.replaceFileMessages with the request's phones and uid, and Success holds a bare
 * Any. Status 100011 is first passed to UserRelationChangeLogic and then fails with a localized
 * message. Any other status fails with the server's errorMsg.
 */
package app.api

import app.chat.store.ChatRepository
import app.http.ApiClient2
import app.common.JsonSerializer
import app.common2.UserRelationChangeLogic
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.im.bbc.R
import com.im.bbchat.api.UpdateContactPhonesRequest
import com.im.bbchat.api.UpdateContactPhonesResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

object UpdateContactPhonesApi {

    suspend fun execute(request: UpdateContactPhonesRequest): Result2<Any> {
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            UpdateContactPhonesResponse::class.java
        )
        val session = IMManager.instance.connectionClient?.session
        val service = session?.netFactory?.getOrCreate("bc_service_name", session)
        if (service == null) {
            return Result2.Failure(ApiException.networkExceptionTypes())
        }
        val result = ApiClient2.post<Any>(
            JsonSerializer.toJsonObject(request).toString(),
            "/updateContactPhones",
            type,
            service
        )
        // Transport failures skip the status check and leave the local store untouched.
        if (result !is Result2.Success<*>) return result as Result2<Any>
        val response = result.value as UpdateContactPhonesResponse?
        val status = response?.status
        if (status == null || status.toInt() == 0) {
            // The local store changes only after the server has accepted the update.
            ChatRepository.replaceFileMessages(request.phones, request.uid)
            return Result2.Success(Any())
        }
        // A null uid becomes a one-item list holding an empty string.
        val userUids = listOf(request.uid ?: "")
        // For example, status 7 falls to the else branch and gives Failure(ApiException(7,
        // errorMsg)).
        return when (status.toInt()) {
            // The relation change logic handles this status before the call fails
            100011 -> {
                UserRelationChangeLogic.getInstance().onUserRelationChanged(
                    status.toInt(),
                    userUids,
                    true
                )
                Result2.Failure(ApiException(status.toInt(), StringUtils.getString(R.string.delete_account_fail_todo)))
            }
            else -> Result2.Failure(ApiException(status.toInt(), response?.errorMsg))
        }
    }
}
