/*
 * Processes a scanned QR string passed in as an intent extra. A string that matches the QR URL
 * pattern is split into a type segment and a URL-safe Base64 checksum, and the decoded checksum is
 * checked locally. If the check passes, a strategy chosen by the type handles the code. If it
 * fails with any code other than 100, the server is queried and the URL it returns is opened in a
 * web view. Other http or https strings open a copy screen, and any remaining input is rejected
 * with a toast and a default failure.
 */
package com.im.bbchat.activity.qr

import android.app.IntentService
import android.content.Intent
import android.net.Uri
import app.api.QrCodeInfoApi
import app.checksum.ChecksumVerifier
import com.blankj.utilcode.util.EncodeUtils
import com.im.bbc.R
import com.im.bbchat.activity.WebViewActivity
import app.common.runOnGlobalIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.ApiException
import app.network.ErrorCode
import app.result.Result2
import app.qr.strategy.QrTypeFactory
import app.util.ToastHelper
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * 扫描结果处理
 */
class ScanResultIntentService : IntentService("ScanResultIntentService") {


    /**
     * Reads the scanned text from the "param_key_data" extra and hands it to scanResult through
     * runOnGlobalIO. The Result2 that comes back is not used here, and a null intent does nothing.
     */
    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            val q = intent.getStringExtra("param_key_data")
            runOnGlobalIO {
                scanResult(q)
            }
        }
    }

    /**
     * Returns Success once a screen has been opened or a strategy succeeds, and Failure carrying
     * the default error on every rejected path.
     */
    private suspend fun scanResult(q: String?): Result2<*>? {
        if (q == null || q.isEmpty()) {
            ToastHelper.showShortToast(getString(R.string.qr_invalid))
            return Result2.Failure(ApiException.defaultError())
        }
        val matcher: Matcher = qrUrlPattern.matcher(q)
        val matcher1 = legacyQrUrlPattern.matcher(q)
        if (matcher.matches() || matcher1.matches()) {
            val uri = Uri.parse(q)
            val pathSegments = uri.pathSegments

            if (pathSegments.isEmpty()) {
                withContext(Dispatchers.Main) {
                    ToastHelper.showShortToast(getString(R.string.qr_invalid))
                }
                return Result2.Failure(ApiException.defaultError())
            }
            val type = pathSegments.getOrNull(0)
            if (type == null || type.isEmpty()) {
                withContext(Dispatchers.Main) {
                    ToastHelper.showShortToast(getString(R.string.qr_invalid))
                }
                return Result2.Failure(ApiException.defaultError())
            }

            // Maps the URL-safe Base64 alphabet back to the standard one, so "Ab-_" becomes "Ab+/"
            // before decoding.
            val checksumB64 = pathSegments.getOrNull(1)?.replace("-", "+")?.replace("_", "/")
            if (checksumB64 == null || checksumB64.isEmpty()) {
                withContext(Dispatchers.Main) {
                    ToastHelper.showShortToast(getString(R.string.qr_invalid))
                }
                return Result2.Failure(ApiException.defaultError())
            }

            try {
                //checksum校验
                val result = EncodeUtils.base64Decode(checksumB64)
                // Widens each signed byte to an unsigned value from 0 to 255, so byte -1 becomes
                // 255, before the verifier and the API receive the array.
                val array = result.map { it.toInt() and 0xFF }
                val checksum = array.toIntArray()
                val verifyResult = ChecksumVerifier().verify(checksum)
                if (verifyResult is Result2.Failure){
                    val apiException = verifyResult.throwable
                    // Code 100 ends processing at once. Any other verification failure falls
                    // through to the server lookup below.
                    if (apiException?.code == 100){
                        // 校验返回码为 100 时直接判定无效
                        ToastHelper.showShortToast(getString(R.string.qr_invalid))
                        return Result2.Failure(ApiException.defaultError())
                    }
                    //仅仅校验错误，也进行跳转
                    val info = QrCodeInfoApi.queryQrCodeInfo(type, checksum)
                    if (info is Result2.Success) {
                        withContext(Dispatchers.Main) {
                            // If the response has no URL, an empty string is passed to the web
                            // view.
                            val url = info.value?.url ?: ""
                            WebViewActivity.start(url)
                        }
                        return Result2.Success(Any())
                    } else if (info is Result2.Failure) {
                        info.throwable?.code
                        withContext(Dispatchers.Main) {
                            val error = info.throwable
                            // Network and common errors each get their own message. Any other
                            // code, or no code at all, shows the invalid-QR message.
                            if (error?.code != null && error.code == ErrorCode.ERROR_NETWORK.code) {
                                ToastHelper.showShortToast(getString(R.string.net_something))
                            } else if (error?.code != null && error.code == ErrorCode.ERROR_COMMON.code) {
                                ToastHelper.showShortToast(getString(R.string.error_remind_500_server))
                            } else {
                                ToastHelper.showShortToast(getString(R.string.qr_invalid))
                            }
                        }
                    }
                    return Result2.Failure(ApiException.defaultError())
                }

                //通过双层校验
                //QR专用策略工厂
                val strategy = QrTypeFactory.INSTANCE.create(type)
                // also passes the strategy's result through unchanged and only adds a toast on
                // failure. A missing error code counts as 0, which leads to the invalid-QR
                // message.
                return strategy.handleCode(q, checksum).also {
                    if (it is Result2.Failure) {
                        val apiException = it.throwable
                        val code = apiException?.code ?: 0
                        it.throwable?.message
                        if (code == ErrorCode.ERROR_NETWORK.code) {
                            ToastHelper.showShortToast(getString(R.string.net_something))
                        } else if (code == ErrorCode.ERROR_COMMON.code) {
                            ToastHelper.showShortToast(getString(R.string.error_remind_500_server))
                        } else {
                            ToastHelper.showShortToast(getString(R.string.qr_invalid))
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception from decoding, verifying, querying or the strategy is reported as
                // an invalid QR code.
                withContext(Dispatchers.Main) {
                    ToastHelper.showShortToast(getString(R.string.qr_invalid))
                }
                return Result2.Failure(ApiException.defaultError())
            }
        } else {
            // A web link that does not match is not opened. It is handed to
            // QrScanCopyResultActivity instead.
            if (q.startsWith("https://") || q.startsWith("http://")) {
                withContext(Dispatchers.Main) {
                    QrScanCopyResultActivity.Companion.start(q)
                }
                return Result2.Success(Any())
            }
            return withContext(Dispatchers.Main) {
                toastInvalidAndFail(q)
            }
        }
    }

    /**
     * Shows the invalid-QR toast and builds the default failure. The caller runs it on
     * Dispatchers.Main.
     */
    private fun toastInvalidAndFail(from: String): Result2<Any> {
        ToastHelper.showShortToast(getString(R.string.qr_invalid))
        return Result2.Failure(ApiException.defaultError())
    }

    /**
     * The host must be qr, or must start with dev-ilk or ilk followed by dots or word characters,
     * and exactly two path segments must follow.
     */
    private val qrUrlPattern =
        Pattern.compile("^http[s]?://(qr|dev-ilk[.\\w]*|ilk[.\\w]*)/([a-zA-Z]{1,10})/([0-9a-zA-Z_-]{12,100})$")

    private val legacyQrUrlPattern =
        Pattern.compile("^http[s]?://(qr|dev-ilk[.\\w]*|ilk[.\\w]*)/([a-zA-Z]{1,10})/([0-9a-zA-Z_-]{12,100})$")
}
