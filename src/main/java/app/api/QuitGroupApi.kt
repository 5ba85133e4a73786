/*
 * Leaves a group by posting a caller-built QuitGroupRequest to the /quitGroup route. quitGroup
 * serializes the request as given, resolves the session and net service, and calls
 * ApiClient2.execute. It reads the status field of the decoded QuitGroupResponse instead of an
 * errorCode.
 */
package app.api

import app.common.JsonSerializer
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.QuitGroupRequest
import com.im.bbchat.api.QuitGroupResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.http.ApiClient2

/**
 * 主动退出群。
 *
 * 响应 QuitGroupResponse(status)。
 */
object QuitGroupApi {

    /**
     * 退出群。

     * @param request  退出群请求
     */
    suspend fun quitGroup(request: QuitGroupRequest): Result2<*> {
        val resultType = GsonUtils.getType(
            BaseResponseEntity::class.java,
            QuitGroupResponse::class.java,
        )
        // A null session or net service returns ApiException.networkException without sending
        // anything.
        val session = IMManager.getInstance().connectionClient?.session
            ?: return Result2.Failure(ApiException.networkException)
        val netService = session.netFactory
            ?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkException)

        val result = ApiClient2.execute<QuitGroupResponse?>(
            body = JsonSerializer.toJsonObject(request).toString(),
            route = "/quitGroup",
            resultType = resultType,
            netService = netService,
        )

        if (result !is Result2.Success) return result
        val bc = result.value
        // A null body or null status counts as success. Status 2 becomes Failure(ApiException(2,
        // "")), with an empty message.
        if (bc?.status != null && bc.status != 0) {
            return Result2.Failure(ApiException(bc.status, ""))
        }
        return Result2.Success(result.value)
    }
}
