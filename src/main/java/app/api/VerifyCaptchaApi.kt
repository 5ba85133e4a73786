package app.api

import app.common.JsonSerializer
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.im.bbc.R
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
        val result = ApiClient2.post<VerifyCaptchaResponse>(JsonSerializer.toJsonObject(request).toString(), "/verifyCaptcha", type, netService)
        // A refused code (err_code other than 0) fails; 400017 (a wrong code) with the app's own text.
        val data = (result as? Result2.Success)?.value
        val errCode = data?.errCode
        if (errCode != null && errCode != 0) {
            return Result2.Failure(ApiException(errCode, if (errCode == 400017) StringUtils.getString(R.string.error_code) else data?.errMsg))
        }
        return result
    }
}
