/*
 * Posts a contact-relations update as JSON to "/updateContactRelations" and maps the reply's
 * status to a Result2. When the status is null or 0, ChatRepository.replaceLocationMessages gets
 * the request's relations and uid, and Success holds a bare Any. Status 100011 is first reported
 * to UserRelationChangeLogic with the uid list and then fails with a localized message. Any other
 * status fails with the server's errorMsg.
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
import com.im.bbchat.api.UpdateContactRelationsRequest
import com.im.bbchat.api.UpdateContactRelationsResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

object UpdateContactRelationsApi {

    suspend fun execute(request: UpdateContactRelationsRequest): Result2<Any> {
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            UpdateContactRelationsResponse::class.java
        )
        val session = IMManager.instance.connectionClient?.session
        val service = session?.netFactory?.getOrCreate("bc_service_name", session)
        if (service == null) {
            return Result2.Failure(ApiException.networkExceptionTypes())
        }
        val result = ApiClient2.post<Any>(
            JsonSerializer.toJsonObject(request).toString(),
            "/updateContactRelations",
            type,
            service
        )
        // Transport failures return here, before any status check or local change.
        if (result !is Result2.Success<*>) return result as Result2<Any>
        val response = result.value as UpdateContactRelationsResponse?
        val status = response?.status
        if (status == null || status.toInt() == 0) {
            // Local messages are replaced only once the server has accepted the update.
            ChatRepository.replaceLocationMessages(request.relations, request.uid)
            return Result2.Success(Any())
        }
        // A null uid becomes a one-item list holding an empty string.
        val userUids = listOf(request.uid ?: "")
        // For example, status 42 goes to the else branch and gives Failure(ApiException(42,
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
