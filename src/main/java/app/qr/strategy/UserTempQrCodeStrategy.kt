/*
 * Handles a scanned temporary user code, for which the scan API returns a scene, a user id and a
 * chat id. If the scene is 1 or the id belongs to the logged-in user, that user's info screen
 * opens. Otherwise the user is fetched from the server, and on success the conversations refresh
 * and the chat list screen opens at that chat id. Failures from either call pass through, and any
 * other result becomes the default error.
 */
package app.qr.strategy

import app.qr.QrCodeStrategy
import app.api.ScanUserTempQrCodeApi
import app.model.SourceType
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.Utils
import com.im.bbchat.activity.ChatListActivity
import com.im.bbchat.activity.ChatInfoActivity
import com.im.bbchat.event.ConversationRefreshEvent
import com.im.bbchat.event.QrScanEvent
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserTempQrCodeStrategy(qrType: String) : QrCodeStrategy(qrType) {

    override suspend fun handleCode(code: String, params: IntArray): Result2<*> {
        return when (val result = ScanUserTempQrCodeApi.scanUserTempQrCode(params)) {
            is Result2.Success -> {
                val scene = result.value?.dst
                // A null uid becomes an empty string, so it can be compared with the logged-in uid
                // and put in the fetch list.
                val uid = result.value?.uid.orEmpty()
                val chatId = result.value?.chatId
                // For example, dst 2 with another user's uid skips this branch and goes on to the
                // remote fetch.
                if (scene == 1 || uid == LoginManager.uid) {
                    withContext(Dispatchers.Main) {
                        QrScanEvent.post(QrScanEvent.QrScanResult.Cancelled.instance)
                        val application =
                            Utils.getApp()
                        ChatInfoActivity.start(
                            application, uid, SourceType.SCAN_QR.value
                        )
                    }
                    return Result2.Success(Any())
                }

                val uidList = mutableListOf(uid)
                // The fetched user is not read here; only whether the call succeeds decides if the
                // chat list opens.
                when (val result = UserManager.getInstance().getRemoteUser(uidList)) {
                    is Result2.Success -> {
                        withContext(Dispatchers.Main) {
                            ConversationRefreshEvent.post()
                            QrScanEvent.post(QrScanEvent.QrScanResult.Cancelled.instance)
                            val application =
                                Utils.getApp()
                            ChatListActivity.start(application, chatId)
                        }
                        Result2.Success(Any())
                    }

                    is Result2.Failure -> Result2.Failure(result.throwable)
                    else -> Result2.Failure(ApiException.defaultError())
                }
            }

            is Result2.Failure -> Result2.Failure(result.throwable)
            else -> Result2.Failure(ApiException.defaultError())
        }
    }
}
