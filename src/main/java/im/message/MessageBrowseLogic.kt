/*
 * Tracks how far the user has browsed messages. A lazily created BrowseStatus sits in a volatile
 * field behind double-checked locking. On a login-success status event, the listener starts that
 * status up and, if the max-sequence request succeeds, stores the sequence in it.
 * getCurrentBrowseMessageIndex merges the status with per-conversation data from the message
 * browse DAO to choose an index. The mark methods write browsed flags through the same DAO, one
 * without waiting.
 */
package im.message

import android.util.Log
import app.chat.res.IMSdk
import app.im.api.UserMaxSequenceApi
import app.result.Result2
import chat2.StatusEvent
import com.im.common.db.event.EventCenter
import database.DatabaseProvider
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sdk.db.browse.BrowseStatus
import sdk.db.browse.BrowseStatusFactory
import cache.MessageSequenceStore

internal class MessageBrowseLogic(val imSdk: IMSdk) {
    /**
     * Volatile so the unlocked null check in the getter sees a status that another thread
     * published inside the lock.
     */
    @Volatile
    private var browseStatusCache: BrowseStatus? = null

    var browseStatus: BrowseStatus
        get() {
            if(browseStatusCache == null) {
                synchronized(this) {
                    if(browseStatusCache == null) {
                        // The second null check inside the lock means at most one status is
                        // created, and imContext must already be non-null here.
                        browseStatusCache = BrowseStatusFactory.create(imSdk.imContext!!)
                    }
                }
            }
            return browseStatusCache as BrowseStatus
        }
        set(value) {
            synchronized(this) {
                browseStatusCache = value
            }
        }

    private var eventCenter: EventCenter<StatusEvent>? = null

    init {
        eventCenter = EventCenterRegistry.INSTANCE.bindFriendListener(null, object : StatusEvent.StatusListener {
            override fun onEvent(data: StatusEvent.StatusData?) {
                CoroutineScope(Dispatchers.Main).launch {
                    // status 2 means the login succeeded
                    if(data?.status == 2) {
                        // The binding is released and cleared before startup, so a later pass
                        // finds eventCenter null and the safe-call release does nothing.
                        eventCenter?.release()
                        eventCenter = null
                        // startUp returns a status that is written back through the synchronized
                        // setter, so other threads read the updated instance.
                        browseStatus = browseStatus.startUp()
                        Log.d(TAG, "onLoginSuccess() called messageDefaultBrowseSequence = ${MessageSequenceStore.INSTANCE.getDefaultBrowseIndex(imSdk.imContext!!)}")
                        val maxSequenceRes = UserMaxSequenceApi.execute(imSdk.imContext!!)
                        // On failure or a null value, the started-up status is kept without a max
                        // sequence.
                        if(maxSequenceRes is Result2.Success) {
                            maxSequenceRes.value?.let{
                                browseStatus = browseStatus.setMaxSequence(it)
                            }
                        }
                    }
                }
            }
        })
    }

    suspend fun getCurrentBrowseMessageIndex(conversationId: String): Pair<Long, Boolean> {
        val dao = DatabaseProvider.get(imSdk.imContext).messageBrowseDao()
        val lastBrowseAtCurrentConversation = dao.getPreviousBrowseIndexInConversation(conversationId) ?: 0L
        var (currentBrowseIndex, hasUnRead) = browseStatus.getIndex()

        // Takes the later of the conversation's stored index and the global one; stored 40 and
        // global 25 give 40.
        currentBrowseIndex = max(lastBrowseAtCurrentConversation, currentBrowseIndex)
        if(!hasUnRead) {
            return Pair(currentBrowseIndex, false)
        }
        //有未读
        var browseIndexV2: Long? = null
        val maxUnBrowseIndex = dao.getMaxUnBrowseMessageIndex(currentBrowseIndex, conversationId)
        if (maxUnBrowseIndex == null) {
            // With no unbrowsed index found, Long.MAX_VALUE is returned and the unread flag stays
            // true.
            return Pair(Long.MAX_VALUE, true)
        } else {
            val realBrowseIndex = dao.getCurrentBrowseIndex(
                maxUnBrowseIndex,
                currentBrowseIndex,
                conversationId
            )
            if (realBrowseIndex == null) {
                return Pair(currentBrowseIndex, true)
            } else {
                // Persists the resolved id as this conversation's last browse index, so the next
                // call's max() starts from it.
                dao.updateConversationLastBrowseIndex(realBrowseIndex.id, conversationId)
                browseIndexV2 = realBrowseIndex.id
                Log.w(TAG, "getCurrentBrowseMessageIndex: $browseIndexV2")
            }
        }
        return Pair(browseIndexV2 ?: currentBrowseIndex, true)
    }

    /**
     * 不用等结果
     */
    fun markMessagesBrowsed(messageIds: List<String>){
        // Runs on imSdk.scope and returns at once, so the caller sees no completion or error.
        imSdk.scope.launch {
            val dao = DatabaseProvider.get(imSdk.imContext).messageBrowseDao()
            dao.updateMessageToBrowsed(messageIds)
        }
    }

    /**
     * 等更新完成再返回
     */
    suspend fun markMessagesBrowsedSync(messageIds: List<String>){
        val dao = DatabaseProvider.get(imSdk.imContext).messageBrowseDao()
        dao.updateMessageToBrowsed(messageIds)
    }

    companion object {
        private const val TAG = "IMMessageBrowseLogic"
    }
}
