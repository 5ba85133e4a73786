/*
 * Pulls new messages from the server in sequence order and stores them locally, keeping a
 * persisted "max sequence" cursor in MessageSequenceStore. The public sync runs at most one sync
 * at a time and brackets it with start and finish events on the UI thread. The actual work runs as
 * syncRemoteMessages on a private single-threaded coroutine scope. syncRemoteMessages fetches a
 * page of sequence items after the cursor and loads only the mids IMMessageManager reports as
 * missing. It then writes messages, conversations and full-text data, advances the cursor and
 * recurses until the server reports the end.
 */
package im.message

import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import com.im.sdk.api.MessageInfoResponse
import com.im.sdk.api.MessageSequenceV2ItemResponse
import com.im.sdk.api.MessageSequenceV2Response
import com.im.sdk.api.SequenceListV2Request
import database.DatabaseProvider
import app.network.ApiException
import kotlinx.coroutines.*
import app.audio.FileLogger
import message.DeleteStatusChecker
import app.message.MessageCode
import app.result.Result2
import chat2.ReadReceiptEvent
import app.im.api.MessageIdsFetcher
import app.im.api.MessageInfoLoader
import app.chat.res.IMSdk
import app.chat.res.commandMessageHelper
import app.chat.res.readMessageHelper
import status.ImDelegateEvent
import cache.ChatSetReader
import cache.MessageSequenceStore
import cache.getShareUserId
import coroutine.task.DataBaseManager
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class IMMessageApiLogic(private val imSdk: IMSdk) {
    /**
     * Guards against overlapping syncs; it is cleared in sync's finally block, so it never stays
     * set after a sync that got past the guard.
     */
    private var syncing = AtomicBoolean(false)

    init {
        Log.d("IMMessageApiLogic", "IMMessageApiLogic() init")
    }

    /**
     * A single worker thread, so every syncRemoteMessages run, including its recursive
     * continuations, executes serially on the same thread.
     */
    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    private val scope = CoroutineScope(
        dispatcher + LogExceptionHandler() + CoroutineName("IMMessageApiLogic")
    )


    /**
     * Entry point that brackets one remote sync with START_RECEIVE_MSG and FINISH_RECEIVE_MSG on
     * the UI thread and syncs templates first. Any exception is printed and swallowed, not
     * rethrown to the caller.
     */
    suspend fun sync(sequence: Long? = null) {
        val context = imSdk.imContext!!
        val delegate = imSdk.delegate
        // A concurrent caller returns here without touching the flag or dispatching any event, so
        // only the first caller's finally resets it.
        if (!syncing.compareAndSet(false, true)) {
            FileLogger.getInstance()
                .debug(
                    TAG,
                    "sync message() called return : isSyncMessage = ${syncing.get()} "
                )
            return
        }
        syncing.set(true)
        FileLogger.getInstance()
            .debug(
                TAG,
                "sync message() called start with: sequence = $sequence isSyncMessage = ${syncing.get()}"
            )
        // Posted to the UI thread, so the start event may be delivered after this coroutine has
        // already moved on.
        ThreadUtils.runOnUiThread(Runnable {
            notifyStartReceive()
        })
        try {
            TemplateManager.getInstance().syncTemplates(context)
            val syncMessages = syncMessages(sequence)
            // A failure result dispatches a finish event here as well as in finally, so the
            // delegate receives FINISH_RECEIVE_MSG twice on this path.
            if (syncMessages is Result2.Failure) {
                ThreadUtils.runOnUiThread(Runnable {
                    finishReceiveAfterSyncEnd(delegate)
                })
                syncing.set(false)
                FileLogger.getInstance()
                    .debug(
                        TAG,
                        "sync message() called end with: sequence = $sequence isSyncMessage = ${syncing.get()}"
                    )

            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs on every path past the guard, including thrown exceptions, so the flag is
            // released and listeners are always told the sync finished.
            syncing.set(false)
            ThreadUtils.runOnUiThread(Runnable {
                finishReceiveAfterSyncFinally(delegate)
            })

        }

    }

    /**
     * Moves the remote sync onto the private single-threaded scope and suspends the caller until
     * it completes, returning its result.
     */
    suspend fun syncMessages(sequence: Long? = null): Result2<Any> {
        return scope.async {
            syncRemoteMessages(sequence)
        }.await()
    }

    /**
     * Recursive page loop that returns Failure as soon as a network call fails and Success
     * otherwise. The stored max sequence is the resume point, so whatever was saved before a
     * failure is not fetched again.
     */
    private suspend fun syncRemoteMessages(sequence: Long?): Result2<Any> {
        val stackTraceToString = Throwable("").stackTraceToString()
        FileLogger.getInstance()
            .debug(
                TAG,
                "syncRemoteMessages() 222222 start called with: sequence = $sequence  strack = $stackTraceToString"
            )
        val context = imSdk.imContext!!
        val delegate = imSdk.delegate
        imSdk.resetSyncFlags()
        ChatSetReader.getExcludeChatIds(context)
        val maxSequence = MessageSequenceStore.INSTANCE.getMaxSequence(context)
        // -1 marks an unset command cursor, which is initialised once to the current message
        // cursor.
        if (MessageSequenceStore.INSTANCE.getCommandExeSequence(context) == -1L) {
            MessageSequenceStore.INSTANCE.setCommandExeSequence(context, maxSequence)
        }
        // A caller-supplied sequence below the stored cursor means this data is already covered,
        // e.g. sequence 90 with stored max 100 ends immediately as success.
        if (sequence != null && sequence < maxSequence) {
            ThreadUtils.runOnUiThread(Runnable {
                finishReceiveSequenceBehind(delegate)
            })
            return Result2.Success(Any())
        }
        val userId = getShareUserId(context)
        // Requests the sequence items after the stored cursor, not after the caller's sequence.
        val sequenceResult = MessageIdsFetcher.fetch(
            SequenceListV2Request(
                maxSequence
            ), context
        )
        if (sequenceResult !is Result2.Success) {
            return Result2.Failure((sequenceResult as Result2.Failure).exception)
        }
        val value2 = sequenceResult.data as MessageSequenceV2Response?
        val sortedResult = value2?.items?.sortedBy { it.sequence }
        if (sortedResult == null || sortedResult.isEmpty()) {
            ThreadUtils.runOnUiThread(Runnable {
                finishReceiveNoItems(delegate)
            })
            return Result2.Success(Any())
        }

        // Insertion order follows ascending sequence. Null mids collapse to "", and for a
        // duplicate mid the later, higher-sequence item overwrites itemsByMid.
        val mids = LinkedHashSet<String>()
        val itemsByMid = HashMap<String, MessageSequenceV2ItemResponse>()
        for (messageSequenceV2ItemResponse in sortedResult) {
            mids.add(messageSequenceV2ItemResponse.mid ?: "")
            itemsByMid[messageSequenceV2ItemResponse.mid ?: ""] = messageSequenceV2ItemResponse
        }
        // Only the mids returned here are loaded in full. An empty result takes the else branch
        // that checks the local database instead.
        val diffMessages = IMMessageManager.getInstance().diffMids(mids.toList(), context)

        if (diffMessages.isNotEmpty()) {
            // Missing items are sent in ascending-sequence batches of at most 1000 mids, e.g. 2400
            // items become 1000, 1000 and 400.
            val list1 =
                itemsByMid.filter { diffMessages.contains(it.key) }.map { it.value }
                    .sortedBy { it.sequence }.toList().chunked(1000)

            for (messageSequenceV2ItemResponses in list1) {
                val arrayList = messageSequenceV2ItemResponses.map { it.mid ?: "" }.toList()
                // The highest sequence in the batch becomes the new cursor once the batch is
                // handled, so with contiguous sequences from 101 the cursor steps to 1100, 2100
                // and 2500.
                val maxItemSequence =
                    messageSequenceV2ItemResponses.maxWith(compareBy { it.sequence }).sequence
                val messageInfoResult =
                    MessageInfoLoader.load(
                        arrayList,
                        context,
                        imSdk.messageEncryptor
                    )
                if (messageInfoResult !is Result2.Success) {
                    return Result2.Failure((messageInfoResult as Result2.Failure).exception)
                }
                val apiMessageInfoResponse = messageInfoResult.data as MessageInfoResponse?
                val items1 = apiMessageInfoResponse?.items
                // With no message bodies returned, the cursor still advances past this batch, so
                // those mids are not requested again.
                if (items1 == null || items1.isEmpty()) {
                    maxItemSequence?.let { MessageSequenceStore.INSTANCE.saveMaxSequence(it, context) }
                } else {
                    val iMMessageEntities =
                        items1.map { item ->
                            val toMessageEntity = item.toMessageEntity()
                            // Read state comes from the sequence item. Messages sent by the
                            // current user, or of a secondary type, are forced to read (1) even
                            // when isRead is 0.
                            toMessageEntity.readStatus = itemsByMid[toMessageEntity.mid]?.isRead ?: 0
                            if (toMessageEntity.sender == userId
                                || MessageCode.instance.secondaryTypes.contains(toMessageEntity.type)
                            ) {
                                toMessageEntity.readStatus = 1
                            }
                            toMessageEntity.sequence =
                                itemsByMid[toMessageEntity.mid]?.sequence ?: 0L
                            // Delete flags from both sources are combined bitwise, e.g. message
                            // status 1 and sequence status 2 give 3.
                            toMessageEntity.delStatus =
                                (item.status ?: 0) or (itemsByMid[toMessageEntity.mid]?.status ?: 0)
                            toMessageEntity
                        }.toList()
                    val sortedEntities =
                        iMMessageEntities.sortedBy { it.sequence }.toList()
                    if (sortedEntities.isEmpty()) {
                        return Result2.Failure(ApiException.networkExceptionTypes)
                    }

                    val responses =
                        IMMessageManager.getInstance().insertMessages(sortedEntities, context)
                    // Primary-type messages are still stored but excluded from conversation
                    // previews, read receipts and the helper pipeline below.
                    val typeFilteredMessages = responses.filter {
                        !MessageCode.instance.primaryTypes.contains(it.type)
                    }
                    val filteredMessages =
                        typeFilteredMessages.filter { !DeleteStatusChecker.isDeleted(it.delStatus) }
                    val groupedLastMessages = filteredMessages.groupBy {
                        it.chatId
                    }
                    // Each chat's preview message is the one with the highest sequence, with a
                    // null sequence counting as 0. Only chats that still have a non-deleted,
                    // non-primary message appear here.
                    val lastMessageMids = groupedLastMessages.mapNotNull { item ->
                        val maxWithOrNull = item.value.maxByOrNull { it.sequence ?: 0L }
                        maxWithOrNull?.mid
                    }.toSet()
                    val conversationDao =
                        DatabaseProvider.get(context)
                            .conversationDao()
                    // 每个会话的最后一条消息取sequence最大的
                    conversationDao.insertMessagesAndConversations(
                        responses,
                        groupedLastMessages,
                        lastMessageMids,
                        userId
                    )
                    // A zero or null batch maximum leaves the cursor unchanged.
                    if (maxItemSequence != 0L) {
                        maxItemSequence?.let { MessageSequenceStore.INSTANCE.saveMaxSequence(it, context) }
                    }

                    FtsDataMigrationLogic.writeMessages(responses, context)
                    typeFilteredMessages.groupBy {
                        it.chatId
                    }.forEach { cacheMessage ->
                        val mids = cacheMessage.value.map { it.mid }.toSet()
                        val sender = cacheMessage.value.map { it.sender ?: "" }.toSet()
                        // Published per chat for all non-primary messages, including ones flagged
                        // deleted.
                        ReadReceiptEvent.publish(mids, cacheMessage.key, false)
                    }
                    val conversationIds = groupedLastMessages.keys.toSet()
                    sync(typeFilteredMessages, conversationIds, context, delegate)
                    imSdk.commandMessageHelper.handleMessages()
                    imSdk.readMessageHelper.handleMessages()
                }

            }
            // Only the server's end flag stops the loop. Otherwise the next page starts from the
            // cursor just saved.
            if (value2!!.isEnd == true) {
                ThreadUtils.runOnUiThread(Runnable {
                    finishReceiveAtEnd(delegate)
                })
                return Result2.Success(Any())
            }
            val maxSequence = MessageSequenceStore.INSTANCE.getMaxSequence(context)
            FileLogger.getInstance()
                .debug(TAG, "syncRemoteMessages() called end next")
            // The freshly saved cursor is passed as the sequence, so the "behind" check above does
            // not stop the continuation.
            return syncRemoteMessages(maxSequence)
        } else {
            // 算出已经保存到数据库的最大sequence
            val maxExistSequence = DataBaseManager.splitArrayMax(mids.toList()) {
                DatabaseProvider.get(context)
                    .messageDao()
                    .queryMaxMessages(it)
            }
            // 数据库中已有更大的sequence时，先更新再从该位置继续同步
            if (maxExistSequence != null && maxExistSequence > maxSequence) {
                // When every returned mid already exists locally and the database holds a higher
                // sequence, e.g. 150 against a cursor of 100, the cursor jumps to 150 and syncing
                // resumes from there.
                MessageSequenceStore.INSTANCE.saveMaxSequence(maxExistSequence, context)
                FileLogger.getInstance()
                    .debug(
                        TAG,
                        "syncRemoteMessages() called with: maxExistSequence != null && maxExistSequence > maxSequence"
                    )
                return syncRemoteMessages(maxExistSequence)
            }
        }


        // Reached when every mid is already local and no higher stored sequence exists, so the
        // loop stops even if the server's end flag was not set.
        ThreadUtils.runOnUiThread(Runnable {
            finishReceiveNoMaxSequence(delegate)
        })
        return Result2.Success(Any())
    }


    /**
     * Reads the current delegate at dispatch time, whereas the finish helpers get the delegate
     * captured when the sync began.
     */
    private fun notifyStartReceive() {
        imSdk.delegate
            ?.dispatch(ImDelegateEvent.START_RECEIVE_MSG)
    }

    /**
     * These finish helpers all dispatch the same FINISH_RECEIVE_MSG event; each is a separate name
     * for one exit path and does nothing when the delegate is null.
     */
    private fun finishReceiveAfterSyncEnd(g: IMSdk.ImDelegate?) {
        g?.dispatch(ImDelegateEvent.FINISH_RECEIVE_MSG)
    }

    private fun finishReceiveAfterSyncFinally(g: IMSdk.ImDelegate?) {
        g?.dispatch(ImDelegateEvent.FINISH_RECEIVE_MSG)
    }

    private fun finishReceiveAtEnd(g: IMSdk.ImDelegate?) {
        g?.dispatch(ImDelegateEvent.FINISH_RECEIVE_MSG)
    }

    private fun finishReceiveSequenceBehind(g: IMSdk.ImDelegate?) {
        g?.dispatch(ImDelegateEvent.FINISH_RECEIVE_MSG)
    }

    private fun finishReceiveNoItems(g: IMSdk.ImDelegate?) {
        g?.dispatch(ImDelegateEvent.FINISH_RECEIVE_MSG)
    }

    private fun finishReceiveNoMaxSequence(g: IMSdk.ImDelegate?) {
        g?.dispatch(ImDelegateEvent.FINISH_RECEIVE_MSG)
    }
    /**
     * Registered on the scope so uncaught coroutine failures that reach the context's exception
     * handler are written to the file log.
     */
    private class LogExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            FileLogger.getInstance().debug(TAG, "exception = $exception")
        }
    }

    companion object {
        private const val TAG = "IMMessageApiLogic"
    }
}
