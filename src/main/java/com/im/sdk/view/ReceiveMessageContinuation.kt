/*
 * Merges the result of an incoming message event into a ChatListView's list. Under view.mutex it
 * fetches the messages for data.mids and lets messageEventStrategy turn them into a map. A
 * non-empty map is merged with the current list, and an empty map removes those mids. The sorted
 * result is submitted on Main. A null map instead triggers a quote reload when a sending, readable
 * group message is present.
 */
package com.im.sdk.view

import android.util.Log
import android.view.View
import app.chat2.IMChatMessageImpl
import com.blankj.utilcode.util.ThreadUtils
import chat2.ReadReceiptEvent.ReadReceiptData
import common.hide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.audio.FileLogger
import app.chat.MessageVo
import java.util.concurrent.CopyOnWriteArrayList

class ReceiveMessageContinuation(
    private val view: ChatListView,
    private val data: ReadReceiptData?
) {
    suspend fun invoke(scope: CoroutineScope) {
        // The mutex serialises concurrent invocations, so each merge starts from the list the
        // previous one submitted.
        view.mutex.withLock {
            val adapter = view.messageAdapter ?: return@withLock
            // A null data value or null mids yields an empty set, and the method then does
            // nothing.
            val mids = this@ReceiveMessageContinuation.data?.mids ?: linkedSetOf()
            if (mids.isNotEmpty() && this@ReceiveMessageContinuation.data?.chatId == view.chatId) {
                // The snapshot keeps every diff below working on one fixed list even if the
                // adapter changes meanwhile.
                val messageData = CopyOnWriteArrayList(adapter.messages)
                FileLogger.getInstance()
                    .debug(
                        view.TAG,
                        "onReceiveMessage: messageData:${adapter.messages.size} mids: $mids"
                    )

                // Messages with a null mid are passed to the strategy as an empty string.
                val localMessageMIds = messageData.map { it.mid ?: "" }.toList()
                val messages = IMChatMessageImpl()
                    .getMessages(view.chatId, mids, view.imSdk.imContext!!, view.imUiSetting,view.delegate)
                // Event setup runs in its own coroutine and is not awaited, so it proceeds
                // alongside the merge.
                scope.launch {
                    SetupMessageEventCoroutine(messages, view).run()
                }
                val bot = view.messageEventStrategy?.handleReceivedMessages(
                    view.aChatId,
                    view.chatId,
                    localMessageMIds,
                    messages,
                    view.mChatMessageViewModel,
                    view.imSdk,
                    view
                )
                if (bot != null) {
                    var diffEnd: MutableSet<MessageVo> = LinkedHashSet()
                    val newMessages = mutableListOf<MessageVo>()
                    var hasUnreadGroupMessage = false
                    if (bot.isNotEmpty()) {
                        // Messages that the list does not contain yet
                        newMessages.addAll((bot.values - messageData.toSet()).toList())
                        val updatedMessages = bot.values.intersect(messageData)
                        newMessages.forEach {
                            // The flag becomes true if any new message is a readable group
                            // message.
                            if (it.isGroup && it.readable == true) {
                                hasUnreadGroupMessage = true
                                return@forEach
                            }
                        }
                        // The current list forms the base, so its items keep their place before
                        // any appended ones.
                        diffEnd.addAll(messageData)
                        // Only new messages after the last shown one are appended
                        diffEnd = diffEnd
                            .union(newMessages.filter { it.messageId > (messageData.lastOrNull()?.messageId ?: 0L) })
                            .toMutableSet()
                        // union keeps the first equal element it meets, and intersect took its
                        // elements from bot.values. So wherever MessageVo equality matches, the
                        // strategy's instance replaces the shown one.
                        diffEnd = updatedMessages.union(diffEnd).toMutableSet()
                    } else {
                        // An empty map means the mids are to be dropped. Guides and playback for
                        // them stop, and a removal animation is prepared.
                        val toRemoveSet = messageData.filter {
                            mids.contains(it.mid)
                        }.toList()
                        diffEnd = messageData.subtract(toRemoveSet.toSet()).toMutableSet()
                        view.guideDismiss(mids)
                        view.stopPlayByRevoke(mids)
                        view.itemAnimator.prepareRemoveAnimation()
                    }
                    // Sorting by messageId gives the display order.
                    val sorted = diffEnd.sortedBy { it.messageId }.toMutableSet()
                    view.markReceiveMessageBrowsed(newMessages)
                    view.updateBrowsedMessageId(sorted.toMutableList())
                    // The adapter is read and updated on the main thread.
                    withContext(Dispatchers.Main) {
                        if (adapter.messages.size < sorted.size) {
                            view.itemAnimator.prepareInsertAnimation()
                        }
                        // This is true when the list grows, or when the size is unchanged but the
                        // last mid differs. For example, 10 shown and 11 sorted gives true, so the
                        // list is force-scrolled after the commit; 10 shown and 9 sorted gives
                        // false.
                        val isSameLastMessage = if (adapter.messages.size >= sorted.size) {
                            if (adapter.messages.size == sorted.size) {
                                adapter.messages.lastOrNull()?.mid != sorted.lastOrNull()?.mid
                            } else {
                                false
                            }
                        } else true
                        adapter.submitList(sorted.toList()) {
                            if (isSameLastMessage) {
                                view.forceScrollToPosition()
                            }
                        }
                        // An empty result hides both indicators and skips the scroll handling.
                        if (sorted.isEmpty()) {
                            view.mBinding.seeMarkImage.hide()
                            view.mBinding.hintText.hide()
                            return@withContext
                        }
                        if (newMessages.isEmpty()) {
                            return@withContext
                        }
                        // The list jumps to the end only if it was already at the bottom or a
                        // readable group message arrived.
                        if (!view.mBinding.messageList.canScrollVertically(1) || hasUnreadGroupMessage) {
                            Log.w(view.TAG, "onReceiveMessage: diff: ${newMessages.size}")
                            val state = view.mBinding.messageList.layoutManager?.onSaveInstanceState()
                            view.mBinding.messageList.layoutManager?.onRestoreInstanceState(state)
                            view.mBinding.messageList.layoutManager?.scrollToPosition(adapter.itemCount - 1)
                            view.clearGuide()
                            // With fewer than 20 items, seeMarkImage is hidden.
                            if (sorted.size < 20) {
                                view.mBinding.seeMarkImage.hide()
                            }
                            if (view.mBinding.seeMarkImage.visibility == View.VISIBLE) {
                                view.mBinding.seeMarkImage.seeHistoryMessage()
                            }
                            view.mBinding.hintText.hide()
                        }
                    }
                } else {
                    // Only the first sending, readable group message triggers a reload on the UI
                    // thread; break stops any further reloads.
                    for (message in messages) {
                        if (message.isGroup && message.readable == true && message.isSending) {
                            ThreadUtils.runOnUiThread {
                                view.highLightAMid = ""
                                view.loadMessageList(quote = true)
                            }
                            break
                        }
                    }
                }
            }
        }

    }
}
