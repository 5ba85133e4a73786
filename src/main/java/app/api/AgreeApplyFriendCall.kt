/*
 * Accepts a friend request by posting the request JSON to "/agreeApplyFriendV2" over the session's
 * "bc_service_name" network service, then turns the reply's error code into a Result2. When the
 * code is absent or 0, it sets the stored apply entry to status 1 and updates the local friendship
 * for the request's uid before returning success. Codes 100011 and 100021 notify
 * UserRelationChangeLogic, and 100021 also refreshes the block list.
 */
package app.api

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.im.bbc.R
import com.im.bbchat.api.AgreeApplyFriendRequest
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.RelationShipManager
import com.im.common.net.BaseResponseEntity
import app.chat.store.FriendApplyStore
import app.im.toJson
import app.network.ApiException
import app.result.Result2
import app.http.ApiClient2
import app.common2.UserRelationChangeLogic
import java.lang.reflect.Type

object AgreeApplyFriendCall {
    /**
     * 同意申请
     */
    suspend fun agreeApplyFriend(request: AgreeApplyFriendRequest): Result2<AgreeApplyFriendResponse> {
        // Gson type for BaseResponseEntity wrapping AgreeApplyFriendResponse, so ApiClient2 can
        // parse the response envelope generically.
        val type: Type = GsonUtils.getType(BaseResponseEntity::class.java, AgreeApplyFriendResponse::class.java)

        // Without a connection client, session or net factory, no request is sent and the caller
        // gets the shared network failure.
        val netService =
            IMManager.instance.connectionClient?.session?.let { session ->
                session.netFactory?.getOrCreate("bc_service_name", session)
            } ?: return Result2.Failure(ApiException.networkExceptionTypes)


        val json = request.toJson().toString()
        val result2 = ApiClient2.post<AgreeApplyFriendResponse>(json, "/agreeApplyFriendV2", type, netService)

        // Transport or parse failures from ApiClient2 are passed on unchanged.
        if (result2 !is Result2.Success) {
            return result2
        }

        //如果同意成功，需要刷新数据库数据
        //列表中第一个用户信息是被同意的用户的uid
        val errorCode = result2.value?.errorCode
        // A null uid becomes an empty string, so the list always holds exactly one entry for the
        // relation-change callbacks.
        val list = mutableListOf(request.uid ?: "")
        //先改变 新的好友 列表描述
        if (errorCode == null || errorCode == 0) {
            // The apply-list store is updated only when the request carries an apply id.
            if (!request.id.isNullOrEmpty()) {
                FriendApplyStore.instance.updateStatus(request.id, 1)
            }
            RelationShipManager.updateFriendShipFriend(mutableListOf(request.uid ?: ""))
            return Result2.Success(result2.value)
        } else if (errorCode == 100011) {
            UserRelationChangeLogic.getInstance().onUserRelationChanged(errorCode, list, true)
            return Result2.Failure(ApiException(errorCode, StringUtils.getString(R.string.delete_account_fail_todo)))
        } else if (errorCode == 100021) {//已拉黑
            UserRelationChangeLogic.getInstance().onUserRelationChanged(errorCode, list, false)
            RelationShipManager.refreshBlockList(false)
            return Result2.Failure(ApiException(errorCode, ""))
        }
        // Any other nonzero code is reported as the generic network failure, and its own number is
        // dropped.
        return Result2.Failure(ApiException.networkExceptionTypes)
    }
}
