/*
 * Sends a delete-user request for one user name over the current IM session's network service and
 * maps the reply to a Result2. A transport failure passes through unchanged, and a body with a
 * non-zero error code becomes a failure.
 */
package app.api

import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.DeleteUserRequest
import com.im.bbchat.api.DeleteUserResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.http.ApiClient2
import app.common.JsonSerializer
import app.network.ApiException
import app.result.Result2

object DeleteUserApi {

    /** 删除用户；errorCode 非空且不为 0 时以接口返回的错误码与信息视为失败。 */
    suspend fun deleteUser(userName: String): Result2<DeleteUserResponse> {
        val requestBody = DeleteUserRequest(userName)
        val type = GsonUtils.getType(BaseResponseEntity::class.java, DeleteUserResponse::class.java)
        val session = IMManager.getInstance().connectionClient?.session
        // A null anywhere in this chain returns a network failure before any request is built or
        // sent.
        val netService = session?.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkExceptionTypes())
        val bodyStr = JsonSerializer.toJsonObject(requestBody).toString()
        @Suppress("UNCHECKED_CAST")
        val result = ApiClient2.send<DeleteUserResponse?>(bodyStr, "/deleteUser", type, netService)
            as Result2<DeleteUserResponse>
        return when (result) {
            is Result2.Success -> {
                val data = result.value
                // An errorCode of 0 or null keeps the body, which may be null, as a success;
                // errorCode 5 gives a failure carrying 5 and errorMsg.
                if (data?.errorCode != null && data.errorCode != 0) {
                    Result2.Failure(ApiException(data?.errorCode, data?.errorMsg))
                } else {
                    Result2.Success(data)
                }
            }
            else -> result
        }
    }
}
