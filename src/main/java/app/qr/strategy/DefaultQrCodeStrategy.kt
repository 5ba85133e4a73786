/*
 * Looks up a scanned QR code and, when the lookup succeeds, opens the returned URL in a web view.
 * handleCode takes the first path segment of the content as the code and queries it with pageId.
 * On success it posts a cancelled scan event and starts the page on the main thread.
 */
package app.qr.strategy

import android.net.Uri
import app.api.QrCodeInfoApi
import app.network.ApiException
import app.qr.QrCodeStrategy
import app.result.Result2
import com.im.bbchat.activity.WebViewActivity
import com.im.bbchat.api.QrCodeInfoResponse
import com.im.bbchat.event.QrScanEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DefaultQrCodeStrategy(qrType: String) : QrCodeStrategy(qrType) {
    override suspend fun handleCode(content: String, pageId: IntArray): Result2<*> {
        val segments = Uri.parse(content).pathSegments
        val code = segments.getOrNull(0)
        if (!code.isNullOrEmpty()) {
            val result = QrCodeInfoApi.queryQrCodeInfo(code, pageId)
            when (result) {
                is Result2.Success -> {
                    withContext(Dispatchers.Main) {
                        QrScanEvent.post(QrScanEvent.QrScanResult.Cancelled.instance)
                        // A null response or url starts the page with an empty string.
                        WebViewActivity.start(result.value?.url ?: "")
                    }
                    return Result2.Success(Any())
                }

                is Result2.Failure -> {
                    return Result2.Failure(result.throwable)
                }
                else -> {}
            }
        }
        // Reached when the code is null or empty, or the result is neither Success nor Failure.
        return Result2.Failure(ApiException.defaultError())
    }
}
