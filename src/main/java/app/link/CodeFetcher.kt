package app.link

import app.checksum.ChecksumVerifier
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.EncodeUtils

/**
 * Reads the short code of an app link: url-safe base64 of bytes whose last one is the checksum of
 * the others (ChecksumVerifier), as the QR scanner reads a scanned code.
 */
object CodeFetcher {

    /** The code's bytes as 0..255 when it decodes and its checksum holds; else a Failure. */
    fun fetchCodes(code: String?): Result2<IntArray> {
        if (code.isNullOrEmpty()) return Result2.Failure(ApiException.defaultError())
        val codes = runCatching {
            EncodeUtils.base64Decode(code.replace("-", "+").replace("_", "/")).map { it.toInt() and 0xFF }.toIntArray()
        }.getOrNull() ?: return Result2.Failure(ApiException.defaultError())
        val verified = ChecksumVerifier().verify(codes)
        if (verified is Result2.Failure) return verified
        return Result2.Success(codes)
    }
}
