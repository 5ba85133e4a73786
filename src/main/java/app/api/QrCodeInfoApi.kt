/*
 * Looks up information for a QR code string, limited to the given type codes, through the
 * /qrcodeInfo route. queryQrCodeInfo resolves the session and net service and sends the request
 * via ApiClient2.execute. A nonzero errorCode in the decoded body becomes a Failure.
 */
package app.api

import app.common.JsonSerializer
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.QrCodeInfoRequest
import com.im.bbchat.api.QrCodeInfoResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import app.http.ApiClient2

/**
 * 二维码信息查询。
 */
object QrCodeInfoApi {

    /**
     * 二维码信息查询。
     */
    suspend fun queryQrCodeInfo(qrCode: String, types: IntArray): Result2<QrCodeInfoResponse?> {
        val reqBody = QrCodeInfoRequest(qrCode, types)
        val resultType = GsonUtils.getType(
            BaseResponseEntity::class.java,
            QrCodeInfoResponse::class.java,
        )
        // A missing session or net service fails at once with ApiException.networkException.
        val session = IMManager.getInstance().connectionClient?.session
            ?: return Result2.Failure(ApiException.networkException)
        val netService = session.netFactory
            ?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkException)

        val result = ApiClient2.execute<QrCodeInfoResponse?>(
            body = JsonSerializer.toJsonObject(reqBody).toString(),
            route = "/qrcodeInfo",
            resultType = resultType,
            netService = netService,
        )

        if (result !is Result2.Success) return result
        val bc = result.value
        // For example, errorCode 0 or null yields Success(result.value), while errorCode 7 yields
        // Failure(ApiException(7, errorMsg)).
        if (bc?.errorCode != null && bc.errorCode != 0) {
            return Result2.Failure(ApiException(bc.errorCode, bc.errorMsg))
        }
        return Result2.Success(result.value)
    }
}
