/*
 * Sends the given uids to "/readApplyFriends" so pending friend applications are marked read. The
 * request is serialized with toJsonObject. A missing session or network service fails early with
 * ApiException.networkExceptionTypes. Transport failures are returned as they are. A non-zero
 * errorCode becomes a failure carrying the body's errorCode and errorMsg.
 */
package app.api

import app.http.ApiClient2
import app.im.toJsonObject
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.ReadApplyFriendsRequest
import com.im.bbchat.api.ReadApplyFriendsResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

object ReadApplyFriendsApi {

    /**
     * 待审批的添加好友请求 已读。
     */
    suspend fun readApplyFriends(uids: List<String>): Result2<ReadApplyFriendsResponse?> {
        val request = ReadApplyFriendsRequest(uids)
        val type = GsonUtils.getType(BaseResponseEntity::class.java, ReadApplyFriendsResponse::class.java)
        val dbContext = IMManager.instance.connectionClient?.session
        val netService = dbContext?.netFactory?.getOrCreate("bc_service_name", dbContext)
            ?: return Result2.Failure(ApiException.networkExceptionTypes)
        val response = ApiClient2.call<ReadApplyFriendsResponse>(request.toJsonObject().toString(), "/readApplyFriends", type, netService)
        if (response !is Result2.Success<*>) return response
        val data = response.value as ReadApplyFriendsResponse?
        if (data?.errorCode != null && data.errorCode != 0) {
            return Result2.Failure(ApiException(data.errorCode, data.errorMsg))
        }
        // The value is wrapped in a new Success so it matches the declared return type. A null
        // body yields Success(null).
        return Result2.Success(response.value as ReadApplyFriendsResponse?)
    }

}
