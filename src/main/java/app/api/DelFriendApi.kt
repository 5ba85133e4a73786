/*
 * Sends a delete-friend request as JSON to "/delFriend" through the server obtained from the
 * current IM session, then turns a nonzero code in the parsed UserInfo into a failure.
 */
package app.api

import com.im.bbchat.api.DelFriendRequest
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.common.JsonSerializer
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils

object DelFriendApi {

    suspend fun delFriend(request: DelFriendRequest): Result2<UserInfo?> {
        // Parameterized type that tells the parser to read the response envelope with UserInfo as
        // its payload.
        val type = GsonUtils.getType(BaseResponseEntity::class.java, UserInfo::class.java)

        val session = IMManager.getInstance().connectionClient?.session
        val server = session
            ?.netFactory
            ?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.getNetworkExceptionTypes())

        val bodyJson = JsonSerializer.toJsonObject(request).toString()
        val result = ApiClient2.post<UserInfo?>(body = bodyJson, url = "/delFriend", type = type, server = server)
        return when (result) {
            is Result2.Failure -> result
            is Result2.Success -> {
                val code = result.value?.code
                // A null payload or null code counts as success, and so does 0; any other code,
                // e.g. 5, becomes an ApiException with an empty message.
                if (code != null && code != 0) {
                    Result2.Failure(ApiException(code, ""))
                } else {
                    Result2.Success(result.value)
                }
            }
            else -> result
        }
    }
}
