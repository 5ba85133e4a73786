/*
 * Asks for a temporary QR code for the current user by posting an empty JSON object to
 * /generateUserTempQrCode and maps the reply to a Result2. Unlike the confirm and scan calls, a
 * transport failure is returned as is. A server error keeps its own errorCode and errorMsg inside
 * the ApiException.
 */
package app.api

import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.GenerateUserTempQrCodeResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import com.google.gson.JsonObject

object GenerateUserTempQrCodeApi {
    suspend fun execute(): Result2<GenerateUserTempQrCodeResponse?> {
        //请求API类型
        val type = GsonUtils.getType(BaseResponseEntity::class.java,
            GenerateUserTempQrCodeResponse::class.java)

        //获取网络服务，取不到时返回网络异常
        val session = IMManager.instance.connectionClient?.session
        val service = session?.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.getNetworkExceptionTypes())

        // The body comes from JsonObject() rather than from a request object's toJson().
        val json = JsonObject().toString()
        ApiClient2.post<GenerateUserTempQrCodeResponse>(json, "/generateUserTempQrCode", type, service).apply {
            if (this !is Result2.Success) return this
            val response = value
            // If the response or its errorCode is null, this check is skipped and the code falls
            // through to Success, so callers can receive Success(null).
            if (response?.errorCode != null) {
                val errCode: Int? = response.errorCode
                if (errCode == 0) {
                    return Result2.Success(value)
                } else {
                    return Result2.Failure(ApiException(response.errorCode,
                        response.errorMsg))
                }
            }
            return Result2.Success(value)
        }
    }
}
