/*
 * Removes messages from a chat for the UI. Each of the four methods wraps one IMMessageManager
 * call in a LiveData that runs it on the IO dispatcher. Every method follows the same flow: call
 * the manager, show a short toast only when the result is a Result2.Success, then emit the result
 * whether it succeeded or not. The view model keeps no state, so each returned LiveData stands
 * alone.
 */
package app.chat3

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.chat.core.OSS
import app.chat.res.IMSdk
import app.chat.res.StringIds
import app.result.Result2
import com.blankj.utilcode.util.ToastUtils
import im.message.IMMessageManager
import kotlinx.coroutines.Dispatchers

class ChatInfoViewModel(application: Application) : AndroidViewModel(application) {

    fun deleteMessages(
            chatId: String, mids: MutableList<String>?,
            oss: OSS?, imContext: IMSdk.ImContext
    ): LiveData<Result2<Any?>?> {
        // Each call builds a new LiveData; the block runs when it first gains an active observer
        // and is cancelled if observers leave before it finishes. The dispatcher comes from
        // Dispatchers.IO.
        return liveData(Dispatchers.IO) {
            val result: Result2<Any> =
                IMMessageManager.getInstance().deleteMessagesByMids(chatId, mids, oss, imContext)
            // Failures skip the toast but are still emitted, so observers must handle non-success
            // results themselves.
            if (result is Result2.Success<*>) {
                ToastUtils.showShort(StringIds.deleteSuccessToast)
            }
            // Emits exactly one value per LiveData, after which the block ends.
            emit(result)
        }
    }

    /**
     * Same flow as deleteMessages, but it calls the retract operation and shows the retract toast.
     */
    fun retractMessages(
            chatId: String, mids: MutableList<String>?,
            oss: OSS?, imContext: IMSdk.ImContext
    ): LiveData<Result2<Any?>?> {
        return liveData(Dispatchers.IO) {
            val result: Result2<Any> =
                IMMessageManager.getInstance().retractMessagesByMids(chatId, mids, oss, imContext)
            if (result is Result2.Success<*>) {
                ToastUtils.showShort(StringIds.retractSuccessToast)
            }
            emit(result)
        }
    }

    /**
     * Targets the chat by chatId alone rather than by a list of mids.
     */
    fun deleteAllMyMessages(chatId: String, oss: OSS?, imContext: IMSdk.ImContext): LiveData<Result2<Any?>?> {
        return liveData(Dispatchers.IO) {
            val result: Result2<Any> =
                IMMessageManager.getInstance().deleteMyMessagesByChatId(chatId, oss, imContext)
            if (result is Result2.Success<*>) {
                ToastUtils.showShort(StringIds.deleteSuccessToast)
            }
            emit(result)
        }
    }

    fun retractAllMyMessages(chatId: String, oss: OSS?, imContext: IMSdk.ImContext): LiveData<Result2<Any?>?> {
        return liveData(Dispatchers.IO) {
            val result: Result2<Any> =
                IMMessageManager.getInstance().retractMyMessagesByChatId(chatId, oss, imContext)
            if (result is Result2.Success<*>) {
                ToastUtils.showShort(StringIds.deleteSuccessToast)
            }
            emit(result)
        }
    }
}
