/*
 * Asks the server, over the session's service client, to lift a block on one user, and turns the
 * reply into a Result2. A missing session or client fails as a network error before any request is
 * sent. A transport failure is passed on, and a nonzero errorCode fails with that code and
 * errorMsg.
 */
package app.api

import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.CancelBlockRequest
import com.im.bbchat.api.CancelBlockResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.im.toJson
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2

object CancelBlockApi {
    @Suppress("UNCHECKED_CAST")
    suspend fun execute(userId: String): Result2<CancelBlockResponse> {
        val request = CancelBlockRequest(userId)
        val type = GsonUtils.getType(BaseResponseEntity::class.java, CancelBlockResponse::class.java)
        val session = IMManager.getInstance().connectionClient?.session ?: return Result2.Failure(ApiException.networkError())
        val netClient = session.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkError())
        val body = request.toJson().toString()
        val result = ApiClient2.execute<CancelBlockResponse?>(body, "/cancelBlock", type, netClient) as Result2<CancelBlockResponse>
        if (result !is Result2.Success) return result
        val data = result.value
        val errorCode = data?.errorCode
        // A null payload, or a null or zero errorCode, counts as success, so the Success may carry
        // null.
        if (errorCode != null && errorCode != 0) {
            return Result2.Failure(ApiException(errorCode, data.errorMsg))
        }
        return Result2.Success(data)
    }
}
