/*
 * Sends a new avatar value to /updateUserAvatar over the current IM session's network service and
 * maps the reply's status to a Result2. Unlike the bio update, nothing local is changed on
 * success.
 */
package app.api

import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.UpdateUserAvatarRequest
import com.im.bbchat.api.UpdateUserAvatarResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.http.ApiClient2
import app.common.JsonSerializer
import app.network.ApiException
import app.result.Result2

object UpdateAvatarApi {

    /** 更新用户头像；接口返回的 status 非空且不为 0 时视为失败。 */
    suspend fun updateAvatar(avatar: String): Result2<Any> {
        val requestBody = UpdateUserAvatarRequest(avatar)
        val type = GsonUtils.getType(BaseResponseEntity::class.java, UpdateUserAvatarResponse::class.java)
        val session = IMManager.getInstance().connectionClient?.session
        // Any null in the session chain returns a network failure before sending.
        val netService = session?.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkExceptionTypes())
        val bodyStr = JsonSerializer.toJsonObject(requestBody).toString()
        @Suppress("UNCHECKED_CAST")
        val result = ApiClient2.send<UpdateUserAvatarResponse?>(bodyStr, "/updateUserAvatar", type, netService)
            as Result2<UpdateUserAvatarResponse>
        return when (result) {
            is Result2.Success -> {
                val data = result.value
                // A status of 0 or null wraps the body, which may be null, in a new success;
                // status 4 gives a failure whose code is 4.
                if (data?.status != null && data.status != 0) {
                    Result2.Failure(ApiException(data.status, ""))
                } else {
                    Result2.Success(data)
                }
            }
            else -> result
        }
    }
}
