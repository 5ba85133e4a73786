package app.qr

import app.result.Result2

/**
 * What a scanned QR code of one type (QrTypeFactory: "g" group, "pl" PC sign-in, "tq" temporary
 * user code, "ui" user, anything else the default) does: handleCode acts on the scanned text and
 * its decoded bytes and reports the outcome to the scan screen.
 */
abstract class QrCodeStrategy(val qrType: String) {
    abstract suspend fun handleCode(content: String, pageId: IntArray): Result2<*>?
}
