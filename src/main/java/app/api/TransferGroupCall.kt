/*
 * Transfers group ownership by posting the group id as chatId and the new owner's uid as targetUid
 * to "/transferGroup". A null or zero errorCode returns a fresh Success around the same value.
 * Codes 100007, 100101 and 100102 each map to their own localized string resource, and any other
 * code gives an ApiException with an empty message.
 */
package app.api

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.im.bbc.R
import com.im.bbchat.api.TransferGroupRequest
import com.im.bbchat.api.TransferGroupResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.im.toJson
import app.network.ApiException
import app.result.Result2
import app.http.ApiClient2
import java.lang.reflect.Type

object TransferGroupCall {
    /**
     * 转让群
     */
    suspend fun transferGroup(groupId: String, newUId: String): Result2<TransferGroupResponse> {
        // Named arguments keep the mapping explicit: groupId goes to chatId and newUId goes to
        // targetUid.
        val request = TransferGroupRequest(chatId = groupId, targetUid = newUId)
        val type: Type = GsonUtils.getType(BaseResponseEntity::class.java, TransferGroupResponse::class.java)

        // When the session or its net factory is missing, the call returns the network failure
        // without posting anything.
        val netService =
            IMManager.instance.connectionClient?.session?.let { session ->
                session.netFactory?.getOrCreate("bc_service_name", session)
            } ?: return Result2.Failure(ApiException.networkExceptionTypes)

        val json = request.toJson().toString()
        val result2 = ApiClient2.post<TransferGroupResponse>(json, "/transferGroup", type, netService)

        // Non-success results keep ApiClient2's own error and are returned unchanged.
        if (result2 !is Result2.Success) {
            return result2
        }
        val entity = result2.value

        val errorCode = entity?.errorCode
        if (errorCode == null || errorCode == 0) {
            // A null entity also lands here, because its errorCode is null.
            return Result2.Success(result2.value)
        } else {
            return when (errorCode) {
                100007 -> {
                    Result2.Failure(
                        ApiException(
                            errorCode, StringUtils.getString(R.string.error_remind_100007_groupsettinglimit)
                        )
                    )
                }
                100101 -> {
                    Result2.Failure(
                        ApiException(
                            errorCode, StringUtils.getString(R.string.error_remind_100101_transfer_owner)
                        )
                    )
                }

                100102 -> {
                    Result2.Failure(
                        ApiException(
                            errorCode, StringUtils.getString(R.string.error_remind_100102_transfer_owner)
                        )
                    )
                }

                else -> {
                    // Unlisted codes keep their number but carry an empty message, so callers must
                    // supply their own text.
                    Result2.Failure(ApiException(errorCode, ""))
                }
            }
        }
    }
}
