/*
 * Joins a group by posting a JoinGroupRequest, built from the group id and the optional entrance
 * array, to "/joinGroupV2". Success is decided by the response's status field, not an errorCode. A
 * null or 0 status returns the original success, and any other value becomes an ApiException built
 * from that status alone.
 */
package app.api

import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.JoinGroupRequest
import com.im.bbchat.api.JoinGroupResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.im.toJson
import app.network.ApiException
import app.result.Result2
import app.http.ApiClient2
import java.lang.reflect.Type

object JoinGroupCall {
    /**
     * 加入群
     */
    suspend fun joinGroup(groupId: String, entrance: IntArray?): Result2<*> {
        // The entrance array may be null and is put into the request unchanged.
        val request = JoinGroupRequest(groupId, entrance)
        val type: Type = GsonUtils.getType(BaseResponseEntity::class.java, JoinGroupResponse::class.java)

        val netService =
            IMManager.instance.connectionClient?.session?.let { session ->
                session.netFactory?.getOrCreate("bc_service_name", session)
            } ?: return Result2.Failure(ApiException.networkExceptionTypes)

        val json = request.toJson().toString()
        val result2 = ApiClient2.post<JoinGroupResponse>(json, "/joinGroupV2", type, netService)

        // Transport or parse failures are returned as they come from ApiClient2.
        if (result2 !is Result2.Success) {
            return result2
        }

        val entity = result2.value

        val status = entity?.status

        if (status == null || status == 0) {
            return result2
        } else {
            // The exception receives only the status number, with no message string.
            return Result2.Failure(ApiException(status))
        }
    }
}
