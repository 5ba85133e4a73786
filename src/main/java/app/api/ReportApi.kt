/*
 * Submits a report request over the current IM session's network service and hands the transport
 * result back without inspecting the response body.
 */
package app.api

import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.ReportRequest
import com.im.bbchat.api.ReportResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.http.ApiClient2
import app.common.JsonSerializer
import app.network.ApiException
import app.result.Result2

object ReportApi {

    /**
     * 提交举报请求，接口结果原样返回。
     */
    suspend fun report(request: ReportRequest): Result2<Any> {
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            ReportResponse::class.java
        )
        val session = IMManager.getInstance().connectionClient?.session
        // With no session, factory or service, the call returns a network failure and sends
        // nothing.
        val netService = session?.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkExceptionTypes())
        val bodyStr = JsonSerializer.toJsonObject(request).toString()
        @Suppress("UNCHECKED_CAST")
        val result = ApiClient2.send<ReportResponse?>(bodyStr, "/report", type, netService) as Result2<ReportResponse>
        if (result is Result2.Failure) {
            // 失败时读取错误码与信息，不另作处理
            result.throwable?.code
            result.throwable?.message
        }
        // A success is returned even if its body carries a non-zero status, so any status check is
        // left to the caller.
        return result
    }
}
