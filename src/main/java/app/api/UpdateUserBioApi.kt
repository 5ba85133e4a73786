/*
 * Updates the user's signature on the server and applies the new bio locally only after the server
 * accepts it. On success, the bio is written into UserManager, the login snapshot is refreshed
 * from the current user, and an event carrying the bio is posted. The caller then gets a success
 * with no body.
 */
package app.api

import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.UpdateUserBioRequest
import com.im.bbchat.api.UpdateUserBioResponse
import com.im.bbchat.event.UidsActionEvent
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.UserManager
import com.im.common.net.BaseResponseEntity
import app.http.ApiClient2
import app.common.JsonSerializer
import app.network.ApiException
import app.result.Result2

object UpdateUserBioApi {

    /** 更新个人签名；成功后同步本地用户信息并发出事件。 */
    suspend fun updateUserBio(userName: String, bio: String): Result2<Any> {
        val requestBody = UpdateUserBioRequest(userName)
        val type = GsonUtils.getType(BaseResponseEntity::class.java, UpdateUserBioResponse::class.java)
        val session = IMManager.getInstance().connectionClient?.session
        // Without a session, factory or service, the call fails at once and no local state
        // changes.
        val netService = session?.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkExceptionTypes())
        val bodyStr = JsonSerializer.toJsonObject(requestBody).toString()
        @Suppress("UNCHECKED_CAST")
        val result = ApiClient2.send<UpdateUserBioResponse?>(bodyStr, "/updateUserSignature", type, netService)
            as Result2<UpdateUserBioResponse>
        return when (result) {
            is Result2.Success -> {
                val status = result.value?.status
                if (status == null || status == 0) {
                    UserManager.getInstance().updateUserBio(userName, bio)
                    // This must follow the updateUserBio call so that the copied current user
                    // already holds the new bio.
                    LoginManager.userInfo = UserManager.getInstance().getCurrentUser()
                    UidsActionEvent.post(bio)
                    Result2.Success(Any())
                } else {
                    Result2.Failure(ApiException.networkExceptionTypes())
                }
            }
            is Result2.Failure -> result
            else -> Result2.Failure(ApiException.networkExceptionTypes())
        }
    }
}
