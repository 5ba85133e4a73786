/*
 * Sets a group's avatar and reports the outcome both to the caller and to
 * ConversationRelationChangeLogic. The session and client are resolved first, as in the other
 * calls. Any non-Success from the client becomes a network error, dropping its own exception.
 */
package app.api

import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.UpdateGroupAvatarRequest
import com.im.bbchat.api.UpdateGroupAvatarResponse
import com.im.bbchat.api.UserExtInfoAvatar
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.im.toJson
import app.common2.ConversationRelationChangeLogic
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2

object UpdateGroupAvatarApi {
    suspend fun updateAvatar(groupId: String, avatar: UserExtInfoAvatar): Result2<out Any> {
        val type = GsonUtils.getType(BaseResponseEntity::class.java, UpdateGroupAvatarResponse::class.java)
        val request = UpdateGroupAvatarRequest(groupId, avatar)
        val session = IMManager.getInstance().connectionClient?.session ?: return Result2.Failure(ApiException.networkError())
        val netClient = session.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkError())
        val body = request.toJson().toString()
        val result = ApiClient2.execute<UpdateGroupAvatarResponse?>(body, "/updateGroupAvatar", type, netClient)
        return if (result is Result2.Success) {
            val data = result.value as UpdateGroupAvatarResponse?
            val status = data?.status
            // The relation logic is told the status before it is judged, even when that status is
            // null or nonzero.
            ConversationRelationChangeLogic.instance.handleRelationChange(status, groupId, true)
            // Only status 0 succeeds. A null payload gives a null status, which is not 0, so it
            // fails.
            if (status != 0) Result2.Failure(ApiException.networkError()) else Result2.Success(Any())
        } else {
            Result2.Failure(ApiException.networkError())
        }
    }
}
