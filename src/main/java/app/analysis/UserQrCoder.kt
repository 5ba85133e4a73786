/*
 * Handles personal QR codes of type "ui". It fetches the user for the code and opens that user's
 * info screen on the UI thread, tagged with the scan-QR source type. IntentParser.isRunning is
 * checked both before and after the request, and either check aborts with a network-error failure.
 */
package app.analysis

import app.api.GetUserQrCodeApi
import app.chain.AnalysisCoder
import app.chain.AnalysisHandler
import app.chain.ChainRequest
import app.chain.CodeResult
import app.model.SourceType
import app.network.ApiException
import app.result.Result2
import app.util.IntentParser
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.im.bbchat.activity.ChatInfoActivity
import com.im.bbchat.event.QrScanEvent

/**
 * 个人分享码处理器
 */
class UserQrCoder(
    analysisType: String
) : AnalysisCoder(analysisType), AnalysisHandler {

    override fun intercept(chain: AnalysisHandler.Chain): CodeResult? {
        if (chain !is ChainRequest) return null
        if (chain.type != "ui") return chain.proceed(chain.type)
        return this
    }

    override suspend fun handleCode(
        link: String, analysisCode: IntArray, type: String
    ): Result2<Any> {
        // Because this check comes before the request, no call is made while the flag is set.
        if (IntentParser.isRunning) return Result2.Failure(ApiException.networkError())
        when (val result = GetUserQrCodeApi.getUserQrCode(analysisCode)) {
            is Result2.Success -> {
                // The uid may be null and is passed to the info screen as is.
                val uid: String? = result.value?.uid
                if (IntentParser.isRunning) return Result2.Failure(ApiException.networkError())
                QrScanEvent.post(QrScanEvent.QrScanResult.Cancelled.instance)
                ThreadUtils.runOnUiThread {
                    ChatInfoActivity.start(
                        Utils.getApp(), uid, SourceType.SCAN_QR.value
                    )
                }
                return Result2.Success(Any())
            }

            else -> {
                // Every non-success result, whatever its cause, is reported as a network error.
                return Result2.Failure(ApiException.networkError())
            }
        }
    }
}
