package app.api

import app.common.JsonSerializer
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.VerifyCaptchaRequest
import com.im.bbchat.api.VerifyCaptchaResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity

/** Checks a captcha sent by SendCaptchaApi (/verifyCaptcha) for the signed-in user (with its token); act is the captcha's purpose. */
object VerifyCaptchaApi {
    suspend fun execute(captcha: String, act: Int?): Result2<VerifyCaptchaResponse> {
        val type = GsonUtils.getType(BaseResponseEntity::class.java, VerifyCaptchaResponse::class.java)
        val session = IMManager.getInstance().connectionClient?.session
        val netService = session?.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkError())
        val request = if (act == null) VerifyCaptchaRequest(captcha) else VerifyCaptchaRequest(captcha, act)
        return ApiClient2.post(JsonSerializer.toJsonObject(request).toString(), "/verifyCaptcha", type, netService)
    }
}
