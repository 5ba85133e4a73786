/*
 * Sends an add-friend application to "/addApplyFriendV2" and turns the server's error code into a
 * Result2 for the caller. The current IM session and its "bc_service_name" service are resolved
 * first; if either is missing, the call fails with the generic network exception and no request is
 * sent. Transport failures from ApiClient2 are returned as they are. A successful reply is then
 * switched on errorCode, and several codes update relation state before failing.
 */
package app.api

import app.common.runOnGlobalIO
import app.im.toJson
import app.common2.UserRelationChangeLogic
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.im.bbc.R
import com.im.bbchat.api.AddApplyFriendRequest
import com.im.bbchat.api.AddApplyFriendResponse
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.RelationShipManager
import com.im.common.net.BaseResponseEntity

object AddApplyFriendApi {
    suspend fun execute(request: AddApplyFriendRequest): Result2<AddApplyFriendResponse> {
        // Built from BaseResponseEntity and AddApplyFriendResponse so ApiClient2 can deserialize
        // the wrapped reply into the expected response class.
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            AddApplyFriendResponse::class.java
        )
        val session = IMManager.getInstance().connectionClient?.session
            ?: return Result2.Failure(ApiException.getNetworkExceptionTypes())
        val service = session.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.getNetworkExceptionTypes())
        val result =
            ApiClient2.post<AddApplyFriendResponse>(request.toJson().toString(), "/addApplyFriendV2", type, service)

        return when (result) {
            is Result2.Failure -> result
            is Result2.Success -> {
                val data = result.value
                // If the reply body is null, errCode is also null, so the call counts as a success
                // and returns Success(null).
                val errCode = data?.errorCode
                // A missing or zero error code means the request succeeded
                when (errCode) {
                    null, 0 -> {
                        // A result of 2 triggers a friendship update for the requested uid through
                        // runOnGlobalIO, so the update is not awaited before Success is returned;
                        // a null uid becomes an empty string in the list.
                        if (data?.result == 2) {
                            runOnGlobalIO { RelationShipManager.updateFriendShipFriend(listOf(request.uid ?: "")) }
                        }
                        Result2.Success(data)
                    }

                    // Codes 100022 and 100021 both report the relation change with the flag set to
                    // false and refresh the block list; they differ only in the message, since
                    // 100022 carries add_block_tip and 100021 carries an empty message.
                    100022 -> {
                        UserRelationChangeLogic.getInstance()
                            .onUserRelationChanged(errCode, listOf(request.uid ?: ""), false)
                        RelationShipManager.refreshBlockList(false)
                        Result2.Failure(
                            ApiException(
                                errCode,
                                StringUtils.getString(R.string.add_block_tip)
                            )
                        )
                    }

                    100021 -> {
                        UserRelationChangeLogic.getInstance()
                            .onUserRelationChanged(errCode, listOf(request.uid ?: ""), false)
                        RelationShipManager.refreshBlockList(false)
                        Result2.Failure(ApiException(errCode, ""))
                    }

                    200000 -> {
                        Result2.Failure(
                            ApiException(
                                errCode,
                                StringUtils.getString(R.string.add_no_way)
                            )
                        )
                    }

                    // Unlike the two codes above, this code passes true to onUserRelationChanged
                    // and does not refresh the block list.
                    100011 -> {
                        UserRelationChangeLogic.getInstance()
                            .onUserRelationChanged(errCode, listOf(request.uid ?: ""), true)
                        Result2.Failure(ApiException(errCode, StringUtils.getString(R.string.delete_account_fail_todo)))
                    }
                    else -> {
                        Result2.Failure(
                            ApiException.getNetworkExceptionTypes()
                        )
                    }
                }
            }
        }
    }
}
