/*
 * Handles group link codes of type "gl" in an analysis chain. intercept claims the request, and
 * handleCode then fetches the group record for the code and dismisses the global loading
 * indicator. After that it either shows an error toast or opens a screen on the UI thread. Both
 * success paths go through openGroupLink, which chooses between the group chat and the join
 * screen.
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
import app.util.IntentParser
import app.util.ToastHelper
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.im.bbc.R
import com.im.bbchat.activity.ChatListActivity
import com.im.bbchat.activity.JoinGroupActivity
import com.im.bbchat.api.GetGroupQrCodeV2Response

/**
 * 群链接分享码处理器
 */
class GroupLinkCoder(analysisType: String) : AnalysisCoder(analysisType), AnalysisHandler {

    /**
     * A chain that is not a ChainRequest yields null. Any type other than "gl", such as "g", is
     * passed unchanged to the next handler, so this handler claims only its own type.
     */
    override fun intercept(chain: AnalysisHandler.Chain): CodeResult? {
        if (chain !is ChainRequest) return null
        if (chain.type != "gl") return chain.proceed(chain.type)
        return this
    }

    override suspend fun handleCode(
        link: String, analysisCode: IntArray, type: String
    ): Result2<Any> {
        val result = GetGroupQrCodeApi.getGroupQrCode(analysisCode)
        // The indicator is dismissed before branching, so it is cleared on success and on failure
        // alike.
        GlobalLoadingUtils.instance.dismissLoading()
        when (result) {
            is Result2.Failure -> {
                // A null throwable or a null code falls to the else branch, so the 100028 message
                // is the default.
                when (result.throwable?.code) {
                    100026 -> ToastHelper.showShortRes(
                        R.string.error_remind_100026_check_link_failed
                    )

                    100027 -> ToastHelper.showShortRes(
                        R.string.error_remind_100027_check_link_failed
                    )

                    else -> ToastHelper.showShortRes(
                        R.string.error_remind_100028_check_link_failed
                    )
                }
                return result
            }

            is Result2.Success -> {
                // This is checked after the request returns. When it is set, no screen opens and
                // the caller gets a network-error failure even though the lookup succeeded.
                if (IntentParser.isRunning) return Result2.Failure(ApiException.networkError())
                // A null response gives gid "" and isExist false, which leads to the join screen
                // with an empty id.
                val response = result.value as GetGroupQrCodeV2Response?
                val gid = response?.gid.orEmpty()
                val isExist: Boolean = response?.isExist ?: false
                ThreadUtils.runOnUiThread {
                    openGroupLink(isExist, gid, analysisCode)
                }
                return Result2.Success(Any())
            }
            else -> {
                return Result2.Failure(ApiException.networkError())
            }
        }
    }

    private fun openGroupLink(isExist: Boolean, gid: String, analysisCode: IntArray) {
        if (isExist) {
            ChatListActivity.start(Utils.getApp(), chat.ChatTarget.GROUP_PREFIX + gid)
        } else {
            // The trailing true is passed only when handling a link; the QR handler calls the same
            // screen without it.
            JoinGroupActivity.start(Utils.getApp(), gid, analysisCode, true)
        }
    }
}
