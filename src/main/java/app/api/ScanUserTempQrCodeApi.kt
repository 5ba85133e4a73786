/*
 * Sends an IntArray of ids to /scanUserTempQrCode and returns the decoded
 * ScanUserTempQrCodeResponse. The ids are serialized inside ScanUserTempQrCodeRequest and sent
 * over a service obtained from the IM connection's session. Transport failures are returned
 * unchanged, while a nonzero errorCode in the reply becomes a Failure.
 */
package app.api

import app.common.JsonSerializer
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.im.bbc.R
import com.im.bbchat.api.ScanUserTempQrCodeRequest
import com.im.bbchat.api.ScanUserTempQrCodeResponse
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import java.lang.reflect.Type

object ScanUserTempQrCodeApi {
    suspend fun scanUserTempQrCode(
        ids: IntArray,
    ): Result2<ScanUserTempQrCodeResponse> {
        val value = JsonSerializer
            .toJsonObject(ScanUserTempQrCodeRequest(ids))
            .toString()

        val type: Type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            ScanUserTempQrCodeResponse::class.java
        )

        // A missing connection client, session or net factory each stops the call with a
        // network-error Failure before anything is sent.
        val session = IMManager.getInstance().connectionClient?.session
            ?: return Result2.Failure(ApiException.networkError())

        val service = session.netFactory
            ?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkError())

        val result = ApiClient2.call<ScanUserTempQrCodeResponse>(value, "/scanUserTempQrCode", type, service)

        if (result !is Result2.Success) {
            return result
        }

        // A null errorCode or 0 is treated as success.
        if (result.value?.errorCode != null && (result.value?.errorCode != 0)) {
            // 200003 is reported with a local "invalid QR code" message, other codes with the server's message.
            if (result.value?.errorCode == 200003) {
                return Result2.Failure(
                    ApiException(
                        result.value?.errorCode,
                        StringUtils.getString(R.string.qr_invalid)
                    )
                )
            } else {
                // errorMsg is read with a safe call and passed on as is, so it may be null.
                return Result2.Failure(
                    ApiException(
                        result.value?.errorCode,
                        result.value?.errorMsg
                    )
                )
            }
        }

        // Rewrapping keeps the response value, which may be null, in a fresh Success.
        return Result2.Success(result.value)
    }
}
