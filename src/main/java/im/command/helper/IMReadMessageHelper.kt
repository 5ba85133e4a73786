/*
 * Applies stored read-receipt records to the local message table in batches, on a private
 * single-thread coroutine scope. handleMessages starts a run guarded by an atomic flag, and
 * queryReadMessage pages rows from the last processed read sequence, 100 at a time. Each page goes
 * to handleReadReceiptMessages, is then deleted per chat, and the stored sequence advances.
 * Receipts sent by the current user mark messages read by mid and by sequence. Receipts from other
 * users mark message ids Readed with the receipt's send time. Both paths post ReadReceiptEvent or
 * ReadSequenceEvent on the context's event bus.
 */
package im.command.helper

import app.audio.FileLogger
import app.chat.res.IMSdk
import app.message.MessageCode
import app.message.MessageStatus
import chat2.ReadReceiptEvent
import chat2.ReadSequenceEvent
import coroutine.task.DataBaseManager
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.logic.content.IMReadReceiptMessageContent
import database.DatabaseProvider
import cache.MessageSequenceStore
import cache.getShareUserId
import im.message.BurnMessageLogic
import im.message.IMMessageManager
import kotlinx.coroutines.Dispatchers
import com.google.gson.Gson
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every batch path dereferences imSdk.imContext with !!, so it must be set before handleMessages
 * is called.
 */
class IMReadMessageHelper(val imSdk: IMSdk) {

    /**
     * A pool of one thread means every coroutine launched from this scope executes on the same
     * thread.
     */
    private val singleDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    /**
     * Exceptions thrown inside launched coroutines are logged here instead of propagating further.
     */
    private val scope = CoroutineScope(
        CoroutineName("IMReadMessageHelper") +
                CoroutineExceptionHandler { _, exception ->
                    FileLogger.getInstance()
                        .debug("IMReadMessageHelper", "exception = $exception")
                } +
                singleDispatcher,
    )

    /**
     * Set while a run is in progress, so a call arriving during a run logs and returns instead of
     * queuing a second run.
     */
    private val isHandlingMessages = AtomicBoolean(false)

    fun handleMessages() {
        scope.launch {
            if (isHandlingMessages.get()) {
                FileLogger.getInstance().debug(
                    "TAG",
                    "handleMessages : isHandleMessages = ${isHandlingMessages.get()} "
                )
                return@launch
            }
            isHandlingMessages.set(true)
            try {
                queryReadMessage()
            } finally {
                // Cleared in finally so that an exception escaping queryReadMessage does not block
                // every later handleMessages call.
                isHandlingMessages.set(false)
            }
        }
    }

    private suspend fun queryReadMessage() {
        withContext(coroutineContext) {
            // The query starts from the highest sequence stored by the previous batch, so rows
            // already handled are skipped.
            val readSequence: Long =
                MessageSequenceStore.INSTANCE.getReadExeSequence(imSdk.imContext!!)
            val context = imSdk.imContext!!
            val list: List<IMMessageEntity> = DatabaseProvider.get(context)
                .messageDao()
                .queryHandleMessage(readSequence, 82, 100)
                ?: ArrayList()
            // An empty page leaves the stored read sequence unchanged.
            if (list.isEmpty()) {
                isHandlingMessages.set(false)
                return@withContext
            }
            try {
                // If receipt handling throws, the catch skips both the deletion and the sequence
                // update, so the same rows are read again on the next run.
                handleReadReceiptMessages(list.toSet())

                // Rows are grouped by chat in first-seen order. For example, rows (A, 5), (B, 7)
                // and (A, 9) lead to deleteByChatSequence(A, 9, 82) and deleteByChatSequence(B, 7,
                // 82).
                val sequenceMap: MutableMap<String, MutableList<IMMessageEntity>> = LinkedHashMap()
                for (entity in list) {
                    val chatId: String = entity.chatId
                    sequenceMap.getOrPut(chatId) { mutableListOf() }.add(entity)
                }
                for (chatId in sequenceMap.keys) {
                    val entities: MutableList<IMMessageEntity> = sequenceMap.get(chatId)
                        ?: continue
                    // A null sequence counts as 0 when the maximum is chosen.
                    val maxEntity = entities.maxByOrNull { it.sequence ?: 0L } ?: continue

                    DatabaseProvider.get(context)
                        .messageDao()
                        .deleteByChatSequence(
                            chatId,
                            maxEntity.sequence ?: 0L,
                            82
                        )
                }

                // The largest sequence in the whole page becomes the starting point of the next
                // query.
                val maxSequence: Long =
                    list.maxByOrNull { it.sequence ?: 0L }?.sequence ?: 0L
                MessageSequenceStore.INSTANCE.setReadExeSequence(
                    context,
                    maxSequence
                )

                // A page shorter than 100 rows is the last one. A full page recurses to fetch the
                // next page from the sequence just stored.
                if (list.size < 100) {
                    isHandlingMessages.set(false)
                    return@withContext
                }
                queryReadMessage()
            } catch (e: Exception) {
                e.printStackTrace()
                isHandlingMessages.set(false)
            }
        }
    }

    /**
     * Parses each entity's JSON content as a read receipt, collects mids and sequences per chat,
     * and then applies them.
     */
    private suspend fun handleReadReceiptMessages(messages: Set<IMMessageEntity>) {
        if (messages.isEmpty()) return
        val context = imSdk.imContext!!

        // A receipt whose sender equals this id counts as one of the current user's own receipts,
        // and every other receipt counts as another user's.
        val userId = context.getShareUserId()

        val sendTimeToMidsMap: MutableMap<Long, Set<String>> = HashMap()
        // Holds, per chat, the send time of the last receipt with a target sequence in iteration
        // order, which is not necessarily the latest time.
        val handleSequenceMap: MutableMap<String, Long> = HashMap()

        val mids: MutableSet<String> = LinkedHashSet()
        val chatIdSet: MutableSet<String> = LinkedHashSet()
        val chatIdMaxSequenceMap: MutableMap<String, Long> = LinkedHashMap()
        val chatIdMaxTargetSequenceMap: MutableMap<String, Long> = LinkedHashMap()

        for (message in messages) {
            var readReceiptMessageContent: IMReadReceiptMessageContent? = null

            val content: String? = message.content
            if (content != null) {
                // If content fails to parse, every field below is null, and the message adds
                // nothing to any map.
                try {
                    readReceiptMessageContent =
                        Gson().fromJson(
                            content,
                            IMReadReceiptMessageContent::class.java
                        )
                } catch (exception: Exception) {
                    exception.printStackTrace()
                } catch (throwable: Throwable) {
                }
            }

            val localMids: List<String>? = readReceiptMessageContent?.mids
            val sequence: Number? = readReceiptMessageContent?.seq
            val targetSequence: Long? = readReceiptMessageContent?.targetSeq

            if (message.sender.equals(userId)) {
                if (localMids != null) {
                    mids.addAll(localMids)
                    chatIdSet.add(message.chatId)
                }
                if (sequence != null) {
                    val sequenceL: Long = sequence.toLong()
                    // The -1 default means the first non-negative seq seen for a chat is always
                    // stored.
                    val maxSequence = chatIdMaxSequenceMap[message.chatId] ?: -1L
                    if (sequenceL > maxSequence) {
                        chatIdMaxSequenceMap.put(message.chatId, sequenceL)
                    }
                }
            } else {
                val sendTime: Long? = message.sendTime
                if (localMids != null && sendTime != null) {
                    // Keyed by send time; receipts with the same sendTime add to one mids set.
                    sendTimeToMidsMap.put(sendTime, sendTimeToMidsMap[sendTime].orEmpty() + localMids)
                }

                if (targetSequence != null && sendTime != null) {
                    handleSequenceMap.put(message.chatId, sendTime)
                    val maxSequence: Long =
                        chatIdMaxTargetSequenceMap[message.chatId] ?: -1L

                    // A targetSeq of 0 is never stored. For example, receipts with targetSeq 0 and
                    // then 4 leave 4 for the chat, and a chat with only 0 gets no entry.
                    if (targetSequence > maxSequence && targetSequence != 0L) {
                        chatIdMaxTargetSequenceMap.put(message.chatId, targetSequence)
                    }
                }
            }
        }

        val allMids: MutableList<String> = mutableListOf()
        for (entry in sendTimeToMidsMap.entries) {
            allMids.addAll(entry.value)
        }

        // These entities are looked up by the collected mids only to build the per-chat events
        // below.
        val resendMessages =
            IMMessageManager.getInstance().queryMessageEntitiesByMids(
                allMids.toSet(),
                context
            ) ?: mutableListOf()

        // Each send-time group is written with its own send time. Its mids are passed through
        // splitArray1, and the callback updates each chunk it receives.
        for ((sendTime, midsSet) in sendTimeToMidsMap) {
            val midList: List<String> = midsSet.toList()

            DataBaseManager.splitArray1(midList) {
                DatabaseProvider.get(context).messageDao().updateMessageStatusByMids(
                    MessageStatus.Readed.statusCode,
                    it.toSet(),
                    sendTime,
                    userId,
                )
            }
        }
        // Entities are grouped by chat so that one ReadReceiptEvent is posted per chat with that
        // chat's mids.
        val eventGroup: MutableMap<String, MutableList<IMMessageEntity>> = LinkedHashMap()
        for (entity in resendMessages) {
            eventGroup.getOrPut(entity.chatId) { mutableListOf() }.add(entity)
        }
        for (entry in eventGroup.entries) {
            val set: MutableSet<String> = LinkedHashSet()

            for (entity in entry.value) {
                set.add(entity.mid)
            }

            context.eventBus.post(ReadReceiptEvent.create((set), entry.key, true))
        }

        // Own receipts mark the collected mids read across every chat that contributed mids.
        IMMessageManager.getInstance().updateReadStatus(chatIdSet, mids, context)

        // The target sequences are paired with the send times collected for the same chats.
        handleReadReceiptSequenceMap(chatIdMaxTargetSequenceMap, handleSequenceMap, context)
        handleReadMessageSequenceMap(chatIdMaxSequenceMap, context)
        // Launched on a separate IO scope and not awaited, so the batch continues without waiting
        // for it.
        CoroutineScope(Dispatchers.IO).launch {
            BurnMessageLogic.insertBurnMessage(context)
        }
    }

    /**
     * Updates read state for each chat up to its max own-receipt seq, then posts one
     * ReadSequenceEvent with all those chat ids and the current max index.
     */
    private suspend fun handleReadMessageSequenceMap(
        sequenceMap: Map<String, Long?>,
        context: IMSdk.ImContext,
    ) {
        if (sequenceMap.isEmpty()) return
        val chatIdSet: Set<String>? = sequenceMap.keys
        if (chatIdSet == null || chatIdSet.isEmpty()) return

        for (chatId in chatIdSet) {
            val sequence = sequenceMap.get(chatId) ?: continue
            DatabaseProvider.get(context).messageDao().updateMessageReadByChatIdAndSequence(
                chatId, 1, sequence
            )
        }

        val maxIndex: Int = IMMessageManager.getInstance().queryMaxIndex(context)
        context.eventBus.post(ReadSequenceEvent.of(chatIdSet, maxIndex))
    }

    /**
     * For each chat's max target sequence, this queries mids using the chat, the sequence, the
     * Readed status, the user id and the secondary types. It marks them Readed with the chat's
     * send time and then posts a receipt event.
     */
    private suspend fun handleReadReceiptSequenceMap(
        sequenceMap: Map<String, Long?>, chatIdTimeMap: Map<String, Long?>,
        context: IMSdk.ImContext,
    ) {
        if (sequenceMap.isEmpty()) return

        val chatIdSet: Set<String>? = sequenceMap.keys
        if (chatIdSet == null || chatIdSet.isEmpty()) return
        val shareUserId: String? = context.getShareUserId()
        for (chatId in chatIdSet) {
            val sequence = sequenceMap.get(chatId) ?: continue
            val messages = DatabaseProvider.get(context).messageDao()
                .queryAtMessagesByChatIdAndSequence(
                    chatId,
                    sequence,
                    MessageStatus.Readed.statusCode,
                    shareUserId,
                    MessageCode.instance.getSecondaryTypes(),
                ) ?: mutableListOf()

            val midsSet: Set<String> = messages.filterNotNull().toSet()

            // Both maps are filled in the same branch of the caller, so every chat here has a
            // time, and the 0 fallback only covers other callers.
            val time = chatIdTimeMap[chatId] ?: 0L

            DataBaseManager.splitArray1(midsSet.toList()) {
                DatabaseProvider.get(context).messageDao().updateMessageStatusByMids(
                    MessageStatus.Readed.statusCode,
                    it.toSet(),
                    time,
                    shareUserId,
                )
            }

            // The event is posted even when the query returned no mids.
            context.eventBus.post(ReadReceiptEvent.create(midsSet, chatId, true))
        }
    }
}
