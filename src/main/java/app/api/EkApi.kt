/*
 * Posts the given ek string to the /ek endpoint through ApiClient and maps the reply to Result2.
 * It follows the same steps as the other calls here: session, net service, JSON body, request.
 */
package app.api

import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.EkRequest
import com.im.bbchat.api.EkResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.common.JsonSerializer
import app.http.ApiClient
import app.network.ApiException
import app.result.Result2

/**
 * ek 接口。
 * 服务名使用 bc_service_name。
 */
object EkApi {

    suspend fun sendEk(ek: String): Result2<EkResponse?> {
        val responseType = GsonUtils.getType(
            BaseResponseEntity::class.java,
            EkResponse::class.java
        )
        // A missing session or net service ends the call with a default ApiException before
        // anything is sent.
        val session = IMManager.getInstance().connectionClient?.session
            ?: return Result2.Failure(ApiException.create())
        val netService = session.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.create())
        val jsonStr = JsonSerializer.toJsonObject(EkRequest(ek)).toString()
        val result = ApiClient.request<EkResponse?>(jsonStr, "/ek", responseType, netService)
        // Non-success results pass through unchanged. In a Success, a null errorCode or 0 stays a
        // success, and any other code becomes a failure carrying the server's errorCode and
        // errorMsg.
        return when (result) {
            is Result2.Success<*> -> {
                val r = result.value as EkResponse?
                if (r?.errorCode == null || r.errorCode == 0) {
                    Result2.Success(result.value as EkResponse?)
                } else {
                    Result2.Failure(ApiException(r.errorCode, r.errorMsg))
                }
            }
            else -> result as Result2<EkResponse?>
        }
    }
}
