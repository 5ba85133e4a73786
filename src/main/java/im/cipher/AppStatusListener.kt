/*
 * Reacts to the app switching between foreground and background by setting the SDK's background
 * flag and reporting a device status of 1 or 0. On foreground it also starts a message sync and
 * registers the IM service. For a signed-in user it then refreshes statuses and prefetches the
 * stored conversations.
 */
package im.cipher

import cache.getShareUserId
import android.app.Activity
import app.chat.res.IMSdk
import app.chat.res.messageApiLogic
import app.im.api.UpdateDeviceStatusApi
import com.blankj.utilcode.util.Utils
import database.DatabaseProvider
import im.message.ConversationApiManager
import im.message.IMMessageManager
import kotlinx.coroutines.launch

class AppStatusListener(private val sdk: IMSdk, private val loginLogic: IMLoginLogic, private val imContext: IMSdk.ImContext) :
    Utils.OnAppStatusChangedListener {
    override fun onForeground(activity: Activity) {
        sdk.setInBackground(false)
        sdk.scope.launch {
            sdk.messageApiLogic.sync()
        }
        loginLogic.registerImService(sdk)
        sdk.scope.launch {
            // A blank shared user id skips all three child jobs below, so no status report,
            // refresh or prefetch happens.
            if (getShareUserId(imContext).isBlank()) return@launch
            // device status 1 while the app is in the foreground
            launch {
                UpdateDeviceStatusApi.execute(1, imContext)
            }
            launch {
                IMMessageManager.getInstance().refreshStatus(imContext)
            }
            // Nothing is prefetched when the stored chat id list is null or empty.
            launch {
                val dba = DatabaseProvider.get(imContext).conversationDao()
                val queryChatIds = dba.queryChatIds()
                if (queryChatIds.isNullOrEmpty()) return@launch
                val chatIds: List<String> = queryChatIds.toList()
                ConversationApiManager.prefetchConversations(chatIds,imContext)

            }
        }
    }

    override fun onBackground(activity: Activity) {
        sdk.setInBackground(true)
        sdk.scope.launch {
            if (getShareUserId(imContext).isBlank()) return@launch
            // device status 0 while the app is in the background
            UpdateDeviceStatusApi.execute(0, imContext)
        }
    }
}
