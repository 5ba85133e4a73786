/*
 * Handles a read-receipt event for the open chat while holding the view's mutex, so events are
 * applied one at a time. It snapshots the adapter's items, fetches the messages named by the
 * event's mids, launches an event updater for them, and asks the message event strategy to merge
 * them with the current ids. A non-null result becomes a new message set, which is sorted and
 * applied on the main thread through messageDiffUpdate. A null result may instead trigger a full
 * reload of the list.
 */
package com.im.sdk.view

import app.chat.MessageVo
import com.blankj.utilcode.util.ThreadUtils
import chat2.ReadReceiptEvent
import or.CollectionUtils
import app.chat2.IMChatMessageImpl
import app.audio.FileLogger
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The receiver scope is needed because the function launches a child coroutine for the event
 * updater and switches to Dispatchers.Main for the list update.
 */
internal suspend fun CoroutineScope.receiveMessageCoroutine(view: ChatView, data: ReadReceiptEvent.ReadReceiptData?) {
    view.mutex.withLock {
        // A null event, or one without mids, yields an empty set and returns at once.
        val mids = data?.mids ?: mutableSetOf()
        if (mids.isEmpty()) {
            return
        }
        // Events for another chat are ignored. A null event never reaches this check, because its
        // mids are empty.
        if (data?.chatId != view.chatId) {
            return
        }
        FileLogger.getInstance().info(view.TAG, "onReceiveMessage: messageData:${view.adapter.items.size} mids: $mids")
        // The adapter's items are copied into a separate list, so the comparisons below work on
        // one fixed snapshot.
        val currenMessages = CopyOnWriteArrayList(view.adapter.items as MutableList<MessageVo>)
        currenMessages
            .let { currentMessages -> or.CollectionUtils.collectionSizeOrDefault(currentMessages, 10)
                .let { ArrayList<String>(it) }
                .also { list ->
                    for (item in currentMessages)
                        // Messages with a null mid add an empty string, so idList keeps the same
                        // length and order as the snapshot.
                        list.add(item.mid?:"")
                }.let { list ->
                    CollectionUtils.toList(list)
                }.let { idList ->
                    IMChatMessageImpl().getMessages(view.chatId, mids, view.imSdk.imContext!!, view.imUiSetting, view.delegate)
                        .also {
                            // The event updater runs in its own child coroutine, and the merge
                            // below does not wait for it.
                            launch {
                                ChatViewMessageEventUpdater(it, view).update()
                            }
                        }.let { arriveMessages ->
                            view.messageEventStrategy?.handleReceivedMessages(
                                view.aChatId, view.chatId,
                                idList,
                                arriveMessages, view.mChatMessageViewModel, view.imSdk, view
                            )?.let { data ->
                                var newMessages : MutableSet<MessageVo> = mutableSetOf()
                                var isTopBannerVisible = false
                                var diffList: List<MessageVo> = mutableListOf()
                                // A non-empty result merges the returned messages into the list.
                                // An empty result instead drops the snapshot messages named by the
                                // event's mids.
                                if (data.isNotEmpty()) {

                                    // diffList holds the returned messages that are not already in
                                    // the snapshot.
                                    diffList = data.values.let { modelCollection ->
                                        or.CollectionUtils.subtract(modelCollection, or.CollectionUtils.toSet(currenMessages))
                                            .let { CollectionUtils.toList(it) }
                                    }
                                    // interMessages holds the returned messages that the snapshot
                                    // already contains.
                                    val interMessages = data.values.let { modelCollection ->
                                        or.CollectionUtils.intersect(modelCollection, currenMessages)
                                    }
                                    // The flag is set if any new message is a readable group
                                    // message, and it is passed on as scrollFlag. return@forEach
                                    // only moves to the next element, so the loop still visits
                                    // every message.
                                    diffList.forEach {
                                        if (it.isGroup && it.readable == true) {
                                            isTopBannerVisible = true
                                            return@forEach
                                        }
                                    }
                                    newMessages.addAll(currenMessages)
                                    val diffList2: MutableList<MessageVo> = mutableListOf()
                                    // Only new messages with a messageId above the snapshot's last
                                    // message are appended. For example, with a last id of 120,
                                    // arrivals 118 and 125 keep only 125. An empty snapshot
                                    // compares against 0.
                                    val lastMid = or.CollectionUtils.lastOrNull(currenMessages)
                                    diffList.forEach {
                                        if (it.messageId > (lastMid?.messageId ?: 0L))
                                            diffList2.add(it)
                                    }
                                    newMessages = or.CollectionUtils.union(newMessages, diffList2).let { CollectionUtils.toMutableSet(it) }
                                    newMessages = or.CollectionUtils.union(interMessages, newMessages)
                                        .let { CollectionUtils.toMutableSet(it) }
                                }else{

                                    // For example, mids {a} with a snapshot of a, b, c leaves b
                                    // and c.
                                    val updatedMessages = currenMessages.filter { message ->
                                        CollectionUtils.containsItem(mids, message.mid)
                                    }

                                    newMessages = currenMessages.subtract(
                                        CollectionUtils.toList(
                                            updatedMessages
                                        ).let { modelCollection ->
                                            CollectionUtils.toSet(
                                                modelCollection
                                            )
                                        }
                                    ).let { CollectionUtils.toMutableSet(it) }
                                    // Before the list is updated, guides and playback tied to the
                                    // removed mids are stopped and running item animations are
                                    // ended.
                                    view.guideDismiss(mids)
                                    view.stopPlayByRevoke(mids)
                                    view.itemAnimator.endAnimations()
                                }
                                // The merged set is sorted by messageId before it is marked as
                                // browsed and handed to the diff update.
                                newMessages.sortedWith(
                                    MessageTimeComparator()
                                ).let {
                                    or.CollectionUtils.toMutableSet(it)
                                }.also { sortedNewMessages ->
                                    view.markReceiveMessageBrowsed(diffList)
                                    view.updateBrowsedMessageId(CollectionUtils.toList(sortedNewMessages))
                                    // Only the adapter update runs on the main thread, and the
                                    // mutex is still held while it runs.
                                    withContext(Dispatchers.Main) {
                                        messageDiffUpdate(currenMessages, sortedNewMessages, view, diffList, isTopBannerVisible)
                                    }
                                }
                            }?: run {

                                // This branch runs when there is no strategy or when the strategy
                                // returns null. The list is then reloaded on the UI thread if an
                                // arrived message is a readable group message that is still
                                // sending, and break stops after the first such match.
                                for (model in arriveMessages) {
                                    if (model.isGroup && model.readable == true && model.isSending) {
                                        ThreadUtils.runOnUiThread(Runnable {
                                            // The highlighted mid is cleared before the refresh.
                                            view.highLightAMid = ""
                                            view.loadMessageList(refresh = true)
                                        })
                                        break
                                    }
                                }
                            }
                        }
                }
            }
    }
}
