/*
 * Posts a snapshot-list request to /getSnapshotList through the current IM session's network
 * service, sending the caller's request object serialized as JSON.
 */
package app.api

import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.GetSnapshotListItem
import com.im.bbchat.api.GetSnapshotListRequest
import com.im.bbchat.api.GetSnapshotListResponse
import com.im.bbchat.api.UserExtInfoAvatar
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.http.ApiClient2
import app.common.JsonSerializer
import app.network.ApiException
import app.result.Result2

/**
 * 快照列表请求，经 [ApiClient2.send] 发送并返回 [Result2]。
 */
object GetSnapshotListApi {

    /**
     * 单次请求，接口结果原样返回。
     */
    suspend fun getSnapshotList(request: GetSnapshotListRequest): Result2<GetSnapshotListResponse> {
        // The reply is parsed with a Gson type built from the envelope class and the response,
        // item and avatar classes.
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            GetSnapshotListResponse::class.java,
            GetSnapshotListItem::class.java,
            UserExtInfoAvatar::class.java
        )
        val session = IMManager.getInstance().connectionClient?.session
        // If the session, its factory or the service is null, the call fails with a generic
        // network error and nothing is sent.
        val netService = session?.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkExceptionTypes())
        val bodyStr = JsonSerializer.toJsonObject(request).toString()
        @Suppress("UNCHECKED_CAST")
        return ApiClient2.send<GetSnapshotListResponse>(bodyStr, "/getSnapshotList", type, netService)
            as Result2<GetSnapshotListResponse>
    }
}
