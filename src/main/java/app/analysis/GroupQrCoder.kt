/*
 * Handles group QR codes of type "g". intercept claims the request, and handleCode looks up the
 * group and clears the global loading indicator. On success it posts a cancelled scan event, then
 * opens the group chat or the join screen on the UI thread. Error toasts are also posted to the UI
 * thread, chosen by the server error code.
 */
package app.analysis

import app.api.GetGroupQrCodeApi
import app.chain.AnalysisCoder
import app.chain.AnalysisHandler
import app.chain.ChainRequest
import app.chain.CodeResult
import app.loading.GlobalLoadingUtils
import app.network.ApiException
import app.result.Result2
import app.util.ToastHelper
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.im.bbc.R
import com.im.bbchat.activity.ChatListActivity
import com.im.bbchat.activity.JoinGroupActivity
import com.im.bbchat.api.GetGroupQrCodeV2Response
import com.im.bbchat.event.QrScanEvent

/**
 * 群分享码处理器
 */
class GroupQrCoder(
    analysisType: String
) : AnalysisCoder(analysisType), AnalysisHandler {

    /**
     * Returns itself only for type "g". Other ChainRequest types go to the next handler, and
     * chains that are not a ChainRequest give null.
     */
    override fun intercept(chain: AnalysisHandler.Chain): CodeResult? {
        if (chain !is ChainRequest) return null
        if (chain.type != "g") return chain.proceed(chain.type)
        return this
    }

    override suspend fun handleCode(
        link: String, analysisCode: IntArray, type: String
    ): Result2<Any> {
        val result = GetGroupQrCodeApi.getGroupQrCode(analysisCode)
        GlobalLoadingUtils.instance.dismissLoading()
        when (result) {
            is Result2.Failure -> {
                // A null throwable or a null code selects the 100028 message below.
                val code = result.throwable?.code
                // The toast is posted to the UI thread, but the failure is returned at once,
                // possibly before the toast appears.
                ThreadUtils.runOnUiThread {
                    when (code) {
                        100026 -> ToastHelper.showShortRes(R.string.error_remind_100026_check_link_failed)
                        100027 -> ToastHelper.showShortRes(R.string.error_remind_100027_check_link_failed)
                        else -> ToastHelper.showShortRes(R.string.error_remind_100028_check_link_failed)
                    }
                }
                return result
            }

            is Result2.Success -> {
                val response = result.value as GetGroupQrCodeV2Response?
                val gid = response?.gid ?: ""
                // A missing response gives an empty gid and isExist false, so the join screen
                // opens.
                val isExist: Boolean = response?.isExist ?: false
                // Posted before navigation whatever isExist is; the failure path posts no event.
                QrScanEvent.post(QrScanEvent.QrScanResult.Cancelled.instance)
                ThreadUtils.runOnUiThread {
                    openGroupQr(isExist, gid, analysisCode)
                }
                return Result2.Success(Any())
            }

            else -> {
                return Result2.Failure(ApiException.networkError())
            }
        }
    }

    private fun openGroupQr(isExist: Boolean, gid: String, analysisCode: IntArray) {
        if (isExist) {
            ChatListActivity.start(Utils.getApp(), chat.ChatTarget.GROUP_PREFIX + gid)
        } else {
            // Unlike the link handler, no extra flag is passed here.
            JoinGroupActivity.start(Utils.getApp(), gid, analysisCode)
        }
    }
}
