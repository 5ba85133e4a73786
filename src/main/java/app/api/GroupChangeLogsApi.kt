/*
 * Fetches change logs for several groups in one call to "/groupChangeLogs". The caller's per-group
 * request items are wrapped in a GroupChangeLogsRequest, and the reply is parsed with a type built
 * from the response and its nested item classes. A null or zero errorCode yields Success with the
 * parsed body. Any other code fails with that code and an empty message.
 */
package app.api

import app.im.toJson
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.GroupChangeLogsItemRequest
import com.im.bbchat.api.GroupChangeLogsItemResponseItem
import com.im.bbchat.api.GroupChangeLogsRequest
import com.im.bbchat.api.GroupChangeLogsResponse
import com.im.bbchat.api.GroupChangeLogsResponseItem
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

object GroupChangeLogsApi {
    suspend fun execute(list: List<GroupChangeLogsItemRequest>): Result2<GroupChangeLogsResponse> {
        // The list is sent as given, with no check for being empty.
        val request = GroupChangeLogsRequest().apply {
            this.group = list
        }
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            GroupChangeLogsResponse::class.java,
            GroupChangeLogsResponseItem::class.java,
            GroupChangeLogsItemResponseItem::class.java,
        )
        val session = IMManager.getInstance().connectionClient?.session
            ?: return Result2.Failure(ApiException.getNetworkExceptionTypes())
        val service = session.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.getNetworkExceptionTypes())
        val result =
            ApiClient2.post<GroupChangeLogsResponse>(request.toJson().toString(), "/groupChangeLogs", type, service)

        return when (result) {
            is Result2.Failure -> result
            is Result2.Success -> {
                val data = result.value
                val errCode = data?.errorCode
                // A missing or zero error code means the request succeeded
                when (errCode) {
                    // A null body gives a null errCode, so this also returns Success(null).
                    null, 0 -> Result2.Success(data)
                    else -> Result2.Failure(ApiException(errCode, ""))
                }
            }
        }


    }
}
