/*
 * Looks up a scanned user code through the user QR API using the scan params, then opens that
 * user's info screen tagged with the QR-scan source. API failures pass through unchanged, and any
 * other result becomes the default API error.
 */
package app.qr.strategy

import app.qr.QrCodeStrategy
import app.api.GetUserQrCodeApi
import app.model.SourceType
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.Utils
import com.im.bbchat.activity.ChatInfoActivity
import com.im.bbchat.event.QrScanEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserQrCodeStrategy(qrType: String) : QrCodeStrategy(qrType) {

    override suspend fun handleCode(code: String, params: IntArray): Result2<*> {
        return when (val result = GetUserQrCodeApi.getUserQrCode(params)) {
            is Result2.Success -> {
                // The uid is null when the response carries no value, and it is passed to the
                // screen as is.
                val uid = result.value?.uid
                // The cancelled event is posted on the caller's dispatcher, before the switch to
                // Main.
                QrScanEvent.post(QrScanEvent.QrScanResult.Cancelled.instance)
                withContext(Dispatchers.Main) {
                    val application =
                        Utils.getApp()
                    ChatInfoActivity.start(
                        application, uid, SourceType.SCAN_QR.value
                    )
                }
                Result2.Success(Any())
            }

            is Result2.Failure -> Result2.Failure(result.throwable)
            else -> Result2.Failure(ApiException.defaultError())
        }
    }
}
