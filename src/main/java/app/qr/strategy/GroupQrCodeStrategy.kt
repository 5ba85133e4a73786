/*
 * Handles a group QR code by fetching group info for pageId, then opening either the group chat or
 * the join screen. The scanned content is never read, so only pageId drives the request. On
 * success, a cancelled scan event is posted before navigation moves to the main thread. Failures
 * pass the request's throwable through, and any other result gives a default error.
 */
package app.qr.strategy

import app.api.GetGroupQrCodeApi
import app.network.ApiException
import app.qr.QrCodeStrategy
import app.result.Result2
import com.blankj.utilcode.util.Utils
import com.im.bbchat.activity.ChatListActivity
import com.im.bbchat.activity.JoinGroupActivity
import com.im.bbchat.api.GetGroupQrCodeV2Response
import com.im.bbchat.event.QrScanEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GroupQrCodeStrategy(qrType: String) : QrCodeStrategy(qrType) {
    override suspend fun handleCode(content: String, pageId: IntArray): Result2<*> {
        val result = GetGroupQrCodeApi.getGroupQrCode(pageId)
        when (result) {
            is Result2.Success<GetGroupQrCodeV2Response> -> {
                val result = result.value
                // A missing gid becomes an empty string, and a missing isExist counts as false,
                // which routes to the join screen.
                val gid = result?.gid ?: ""
                val exist = result?.isExist ?: false
                QrScanEvent.post(QrScanEvent.QrScanResult.Cancelled.instance)
                withContext(Dispatchers.Main) {
                    openChatOrJoin(exist, gid, pageId)
                }
                return Result2.Success(Any())
            }
            is Result2.Failure -> {
                return Result2.Failure(result.throwable)
            }
            else -> {}
        }

        return Result2.Failure(ApiException.defaultError())
    }

    /**
     * The chat target string is the group prefix joined directly with gid.
     */
    private fun openChatOrJoin(exist: Boolean, gid: String, pageId: IntArray) {
        if (exist) {
            ChatListActivity.start(Utils.getApp(), chat.ChatTarget.GROUP_PREFIX + gid)
        } else {
            JoinGroupActivity.start(
                Utils.getApp(),
                gid,
                pageId
            )
        }
    }

}
