/*
 * Saves a contact's remark text on the server via /updateUserRemarkText and mirrors it locally. On
 * a status of 0 or none, the text is written to ChatRepository for request.uid. Status 100011
 * first reports a relation change for that uid, then fails with the app's own string. Any other
 * status fails with the server's errorMsg.
 */
package app.api

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.im.bbc.R
import com.im.bbchat.api.UpdateUserRemarkTextRequest
import com.im.bbchat.api.UpdateUserRemarkTextResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.chat.store.ChatRepository
import app.common.JsonSerializer
import app.common2.UserRelationChangeLogic
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2

/** Sets the free-text remark on a contact (/updateUserRemarkText), as its neighbours set the other remark fields. */
object UpdateUserRemarkTextApi {

    suspend fun execute(request: UpdateUserRemarkTextRequest): Result2<Any> {
        val type = GsonUtils.getType(BaseResponseEntity::class.java, UpdateUserRemarkTextResponse::class.java)
        val session = IMManager.instance.connectionClient?.session
        val service = session?.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkExceptionTypes())
        val result = ApiClient2.post<Any>(JsonSerializer.toJsonObject(request).toString(), "/updateUserRemarkText", type, service)
        // A non-Success result from the client is passed through unchanged; the cast only adjusts
        // the type.
        if (result !is Result2.Success<*>) return result as Result2<Any>
        val response = result.value as UpdateUserRemarkTextResponse?
        val status = response?.status
        if (status == null || status == 0) {
            ChatRepository.updateRemarkText(request.remarkText, request.uid)
            return Result2.Success(Any())
        }
        if (status == 100011) {
            // An absent uid is passed on as an empty string.
            UserRelationChangeLogic.getInstance().onUserRelationChanged(status, listOf(request.uid ?: ""), true)
            return Result2.Failure(ApiException(status, StringUtils.getString(R.string.delete_account_fail_todo)))
        }
        // At this point status is non-null and non-zero, so response cannot be null.
        return Result2.Failure(ApiException(status, response.errorMsg))
    }
}
