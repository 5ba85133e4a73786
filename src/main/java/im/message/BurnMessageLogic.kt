/*
 * Manages burn-after-reading messages, each of which expires at readTime plus burnDuration.
 * insertBurnMessage copies read messages that carry a burn duration into the burn table, then
 * calls checkBurnMessage. checkBurnMessage loads the burn entries for the context's pendingMids
 * and splits them into expired and still-running. Expired entries go straight to
 * handleBurnEndMessages. Running entries are scheduled on a timer whose tasks later call
 * handleBurnEndMessages on a coroutine. pendingMids decides which entries are checked, and it
 * shrinks as messages burn.
 */
package im.message

import android.util.Log
import androidx.lifecycle.LifecycleOwner as q_2
import app.chat.res.IMSdk
import database.DatabaseProvider
import app.im.db.DatabaseTransaction
import app.message.MessageCode
import app.message.subTypeCodes
import chat2.ChatIdsEvent
import chat2.MessageIdsEvent
import com.im.common.db.event.EventCenter
import com.google.gson.Gson
import com.im.sdk.db.model.IMBurnMessageEntity
import com.im.sdk.logic.info.IMMessageExtra
import im.result.MessageResult
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import transaction.withinTransaction

object BurnMessageLogic {

    /**
     * The single thread only fires timers. The burn work itself is handed to scope, so one slow
     * burn does not hold back later timers.
     */
    private val scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(1)
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * 消息变更事件
     * @param context 上下文
     * @param messageListener 消息变更回调
     */
    fun observeEvents(
        context: q_2?,
        messageListener: MessageIdsEvent.MessageIdsListener
    ): EventCenter<MessageIdsEvent> {

        return EventCenter.companion.create<MessageIdsEvent>(context)
            .setFilterEvent(
                MessageIdsEvent(null).setListener(messageListener)
            )
    }

    /**
     * 校验已经读取完成的即焚消息
     * @param imContext im上下文
     */
    suspend fun checkBurnMessage(imContext: IMSdk.ImContext) {
        // The query is keyed by the context's pendingMids. A null result becomes an empty list, so
        // nothing is burned or scheduled.
        val queryBurnMessages =
            DatabaseProvider.get(imContext)
                .burnMessageDao().query(
                    imContext.pendingMids.toList()
                ) ?: mutableListOf()

        val completed = mutableListOf<IMBurnMessageEntity>()
        val unCompleted = mutableListOf<IMBurnMessageEntity>()
        queryBurnMessages.forEach {
            // For example, readTime 1000 and burnDuration 5000 end at 6000, so the entry is
            // expired once the clock reaches 6000.
            if (isBurnExpired(it.readTime, it.burnDuration)) {
                completed.add(it)
            } else {
                unCompleted.add(it)
            }
        }

        // Expired entries are fully handled before the rest are scheduled, because this call
        // suspends until its transaction finishes.
        handleBurnEndMessages(imContext, completed)
        createBurnMessageTask2(imContext, unCompleted)
    }

    /**
     * 插入即焚任务
     */
    suspend fun insertBurnMessage(imContext: IMSdk.ImContext) {
        val rawData =
            DatabaseProvider.get(imContext)
                .messageDao().queryBurnMessages(
                    MessageCode.instance.subTypeCodes().toList()
                )

        val allList = rawData ?: mutableListOf()
        if (allList.isEmpty()) {
            return
        }
        val burnMessageList = mutableListOf<IMBurnMessageEntity>()
        for (item in allList) {
            // 即焚开始时间
            val readTime = item.readTime ?: continue
            val extra = item.extra ?: continue
            // If the extra JSON fails to parse, or has no burnDuration, only that message is
            // skipped and the loop goes on.
            val extraObj = extra.let {
                try {
                    try {
                        Gson().fromJson(it, IMMessageExtra::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } catch (e: Throwable) {
                    null
                }
            } ?: continue
            // 即焚时长
            val burnDuration = extraObj.burnDuration
            burnDuration ?: continue
            val burnMessageEntity = IMBurnMessageEntity(
                mid = item.mid,
                chatId = item.chatId,
                aChatId = item.aChatId,
                amid = item.amid,
                id = item.id,
                readTime = readTime,
                burnDuration = burnDuration
            )
            burnMessageList.add(burnMessageEntity)
        }

        // The check that follows only reaches entries whose mids are in pendingMids.
        DatabaseProvider.get(imContext).burnMessageDao()
            .insert(burnMessageList)

        // 执行检查即焚任务
        checkBurnMessage(imContext)
    }

    private suspend fun handleBurnEndMessages(
        imContext: IMSdk.ImContext,
        completed: List<IMBurnMessageEntity>
    ) {
        if (completed.isEmpty()) {
            return
        }
        val results = mutableListOf<MessageResult>()
        // key: chatId, value: mids
        val expiredMidGroups = ConcurrentHashMap<String, MutableSet<String>>()
        val mids = mutableSetOf<String>()
        completed.forEach {
            val dbDelStatus =
                it.delStatus or 1
            results.add(
                MessageResult(
                    it.id,
                    dbDelStatus
                )
            )
            val addChatId = it.chatId
            mids.add(it.mid)
            // Mids are grouped per chatId, so each chat gets one MessageIdsEvent later.
            if (expiredMidGroups.containsKey(addChatId)) {
                val idsList = expiredMidGroups[addChatId]
                idsList?.add(it.mid)
            } else {
                val midSet = mutableSetOf<String>()
                midSet.add(it.mid)
                expiredMidGroups[addChatId] = midSet
            }
        }

        // The deleted flags, the burn read time reset to 0 for these ids, and the conversation
        // removal commit together. pendingMids cleanup and notifications run after that block.
        DatabaseTransaction.runInTransaction(imContext.userId) { database ->
            database.withinTransaction {
                // 更新
                DatabaseProvider.get(imContext)
                    .messageDao()
                    .updateMessageDel(results)

                // 删除任务
                DatabaseProvider.get(imContext)
                    .burnMessageDao().updateBurnMessageReadTime(
                        results.map { it.id },
                        0L
                    )

                // 删除会话列表
                ConversationRepository.removeConversations(
                    expiredMidGroups.keys,
                    imContext
                )
            }
            // Removing burned mids keeps later checkBurnMessage calls from loading them again.
            imContext.pendingMids.removeAll(mids)

            // 通知
            val changedChatId = mutableSetOf<String>()
            expiredMidGroups.forEach { (chatId, idsList) ->
                changedChatId.add(chatId)
                MessageIdsEvent.publish(idsList, chatId)
            }

            // A single ChatIdsEvent carries every chat touched in this batch.
            imContext.eventBus.post(ChatIdsEvent.create(changedChatId))
        }
    }

    /**
     * 创建即焚任务
     * @param burnMessages 即焚消息
     */
    private fun createBurnMessageTask2(
        imContext: IMSdk.ImContext,
        burnMessages: MutableList<IMBurnMessageEntity>
    ) {
        if (burnMessages.isEmpty()) {
            return
        }
        // 即焚消息根据距执行的剩余时间分组，key表示剩余时间，value表示对应的待执行任务
        val timeTaskMap =
            burnMessages.groupBy {
                (it.readTime + it.burnDuration - System.currentTimeMillis())
            }
        // Entries are keyed by milliseconds left until expiry, and entries with equal keys share
        // one task. For example, readTime 1000, duration 5000 and now 4000 give key 2000.
        if (timeTaskMap.isEmpty()) {
            return
        }

        Log.d(
            "IMBurnMessageLogic",
            "createBurnMessageTask() called with: timeTaskMap = $timeTaskMap"
        )

        // 创建不用执行时间任务
        timeTaskMap.forEach { (time, burnMessageList) ->
            val delay = if (time < 0) 0L else time
            // A negative remaining time is clamped to 0, so an entry that expired between the
            // check and this point runs at once.
            scheduler.schedule(
                { launchBurnTask(imContext, burnMessageList) },
                delay,
                TimeUnit.MILLISECONDS
            )
            // This is called when the task is scheduled, not when it runs.
            imContext.notifyBurned(burnMessageList.map { it.mid })
        }
    }

    private fun launchBurnTask(
        imContext: IMSdk.ImContext,
        burnMessages: List<IMBurnMessageEntity>
    ) {
        // The timer thread only launches a coroutine, because handleBurnEndMessages suspends.
        scope.launch {
            // 待执行任务
            handleBurnEndMessages(imContext, burnMessages)
        }
    }

    /**
     * The check is inclusive: an end time equal to now counts as expired.
     */
    private fun isBurnExpired(readTime: Long, burnDuration: Long): Boolean {
        val endTime = readTime + burnDuration
        return endTime <= System.currentTimeMillis()
    }
}
