/*
 * Fetches QR code data for the given user ids from /getUserQrCodeV2 through the current IM
 * session's network service. A nonzero errorCode becomes a Failure carrying the server's errorMsg;
 * otherwise the response is returned as Success.
 */
package app.api

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R
import com.im.bbchat.api.GetUserQrCodeRequest
import com.im.bbchat.api.GetUserQrCodeResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.common.JsonSerializer
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2

/**
 * 获取个人二维码，POST /getUserQrCodeV2
 */
object GetUserQrCodeApi {
    suspend fun getUserQrCode(uids: IntArray): Result2<GetUserQrCodeResponse?> {
        val request = GetUserQrCodeRequest(uids)
        val type = GsonUtils.getType(BaseResponseEntity::class.java, GetUserQrCodeResponse::class.java)
        val userSpace = IMManager.getInstance().connectionClient
        val imSession = userSpace?.session
        val netService = imSession?.netFactory?.getOrCreate("bc_service_name", imSession)
        if (netService == null) {
            // Without a connection client, session, factory or service, the method fails here and
            // nothing is sent.
            return Result2.Failure(ApiException.getNetworkExceptionTypes())
        }
        val json = JsonSerializer.toJsonObject(request).toString()
        return when (val result = ApiClient2.request<GetUserQrCodeResponse?>(json, "/getUserQrCodeV2", type, netService)) {
            is Result2.Success -> {
                val value = result.value
                if (value != null && value.errorCode != null && value.errorCode != 0) {
                    Result2.Failure(ApiException(value.errorCode!!, value.errorMsg))
                } else {
                    // 二维码已过期时提示
                    if ((value?.expire ?: 0L) <= System.currentTimeMillis().toLong() && (value?.expire ?: 0L) > 0L) {
                        ToastUtils.showShort(R.string.qr_exp)
                    }
                    Result2.Success(result.value)
                }
            }
            else -> result
        }
    }
}
