/*
 * Changes the signed-in user's BB id on the server through /updateUserBBId, then refreshes the
 * locally held user. The request is posted on the session's service. A reply status of 0, or no
 * status at all, reloads the user's record and copies the current user into LoginManager.userInfo.
 * Any other status becomes a Failure.
 */
package app.api

import app.common.JsonSerializer
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.UpdateUserBBIdRequest
import com.im.bbchat.api.UpdateUserBBIdResponse
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.UserManager
import com.im.common.net.BaseResponseEntity

/** Sets the signed-in user's BB id (the profile edit page's BB id mode). */
object UpdateUserBBIdApi {

    /** On success the user's own record is read back from the server, which posts the user event. */
    suspend fun updateUserBBId(bbId: String): Result2<Any> {
        val type = GsonUtils.getType(BaseResponseEntity::class.java, UpdateUserBBIdResponse::class.java)
        val session = IMManager.getInstance().connectionClient?.session
        val netService = session?.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkExceptionTypes())
        val body = JsonSerializer.toJsonObject(UpdateUserBBIdRequest(bbId)).toString()
        @Suppress("UNCHECKED_CAST")
        val result = ApiClient2.send<UpdateUserBBIdResponse?>(body, "/updateUserBBId", type, netService)
            as Result2<UpdateUserBBIdResponse>
        return when (result) {
            is Result2.Success -> {
                val status = result.value?.status
                if (status != null && status != 0) {
                    // For example, status 3 gives Failure(ApiException(3, "")), with an empty
                    // message.
                    Result2.Failure(ApiException(status, ""))
                } else {
                    UserManager.getInstance().getRemoteUser(mutableListOf(LoginManager.uid))
                    LoginManager.userInfo = UserManager.getInstance().getCurrentUser()
                    // The caller only gets an empty marker object; the new id is not returned.
                    Result2.Success(Any())
                }
            }
            is Result2.Failure -> result
            else -> Result2.Failure(ApiException.networkExceptionTypes())
        }
    }
}
