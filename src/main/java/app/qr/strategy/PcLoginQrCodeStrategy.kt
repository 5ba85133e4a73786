/*
 * Handles a scan of this strategy's type. On the main thread it posts a cancelled scan result,
 * then opens the login authorization screen from the application context with the scan params, and
 * always reports success.
 */
package app.qr.strategy

import app.qr.QrCodeStrategy
import app.result.Result2
import com.blankj.utilcode.util.Utils
import com.im.bbchat.activity.login.LoginAuthorizationActivity
import com.im.bbchat.event.QrScanEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PcLoginQrCodeStrategy(qrType: String) : QrCodeStrategy(qrType) {

    override suspend fun handleCode(code: String, params: IntArray): Result2<*> {
        withContext(Dispatchers.Main) {
            QrScanEvent.post(QrScanEvent.QrScanResult.Cancelled.instance)
            val application =
                Utils.getApp()
            LoginAuthorizationActivity.Companion.start(application, params)
        }
        return Result2.Success(Any())
    }
}
