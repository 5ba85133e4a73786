/*
 * Asks the server to send a verification code by posting the prefix, phone, purpose, delivery
 * method and optional token to /sendCaptcha. The reply body is read as an untyped value. The
 * ApiClient result is returned as it is, with no errCode check of its own.
 */
package app.api

import app.common.JsonSerializer
import app.http.ApiClient
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.SendCaptchaRequest
import com.im.common.net.BaseResponseEntity
import com.im.bbchat.manager.IMManager

/**
 * 发送验证码（/sendCaptcha）：act 为验证码用途，method 为下发方式（短信或应用内）。
 */
object SendCaptchaApi {
    suspend fun execute(prefix: String?, phone: String?, act: Int?, method: Int? = null, token: String? = null): Result2<Any?> {
        val type = GsonUtils.getType(BaseResponseEntity::class.java, Any::class.java)
        val session = IMManager.getInstance().connectionClient?.session
        val netService = session?.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkError())
        val request = SendCaptchaRequest(prefix = prefix, phone = phone, token = token, act = act, method = method)
        return ApiClient.post(JsonSerializer.toJsonObject(request).toString(), "/sendCaptcha", type, netService)
    }
}
