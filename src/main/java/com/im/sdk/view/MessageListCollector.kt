/*
 * Loads each emitted message batch for the chat shown in ChatView. Batches for other chats are
 * ignored. Otherwise the chat's message flow is cleared, and on the main thread the unseen marker
 * is adjusted, paging and refresh state is set, the list is submitted and the view scrolls. A
 * RecentScrollListener is attached after 100 ms and the unseen-marker visibility is updated after
 * 250 ms.
 */
package com.im.sdk.view

import app.chat.MessageVo
import com.blankj.utilcode.util.ThreadUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.common.ViewUtils
import java.util.concurrent.CopyOnWriteArrayList

internal class MessageListCollector(
    private val chatView: ChatView
) : FlowCollector<Pair<String, List<MessageVo>>> {

    override suspend fun emit(value: Pair<String, List<MessageVo>>) {
        handleMessages(value)
    }

    private suspend fun handleMessages(pair: Pair<String, List<MessageVo>>) {
        // Mismatched chat ids return before the flow is cleared, so other chats' flows stay
        // untouched.
        if (pair.first != chatView.chatId) return
        val list = mutableListOf<MessageVo>().apply { addAll(pair.second) }

        chatView.clearChatMessageFlow(chatView.chatId)

        withContext(Dispatchers.Main) {
            if (list.isNotEmpty() && !chatView.isNotShowLastSee) {
                val firstMessage = list[0]
                val noSeeMessageId = chatView.mBinding.seeMarkImage.noSeeMessageId ?: 0L
                // The stored unseen id is moved only when it is at or past the first id. Example:
                // ids 10, 11, 12, 15 with stored 13 give 12, while stored 9 stays unchanged.
                if (noSeeMessageId >= firstMessage.messageId) {
                    // first message, searched from the end of the list, that is not after the last seen one
                    var lastSeenId = 0L
                    for (message in CopyOnWriteArrayList(list.reversed())) {
                        if (message.messageId <= noSeeMessageId) {
                            lastSeenId = message.messageId
                            break
                        }
                    }
                    chatView.mBinding.seeMarkImage.setNoSeeMessageId(lastSeenId)
                }
            }

            chatView.apply {
                // Exactly 20 messages enables pull-to-refresh, and 20 or more flags more history.
                // So 19 disables both, while 25 sets the flag but disables refresh.
                mBinding.refreshLayout.setEnableRefresh(list.size == 20)
                setMessageEventStrategy(true)
                isHasMoreHistoryMessage = list.size >= 20
                isCanLoadMoreMessage = false
                mPowerfulStickyDecoration?.B()
                adapter.submitList(list)
                mBinding.loadingView.cancel()
                forceScrollToPosition()
                mBinding.refreshLayout.finishRefresh()
            }

            // The scroll listener is attached at 100 ms, before this 250 ms visibility update.
            ThreadUtils.runOnUiThreadDelayed({ updateNotSeeMarkVisibility(list, chatView) }, 250L)
            ThreadUtils.runOnUiThreadDelayed({ addScrollListener(chatView) }, 100L)
        }
    }

    private fun updateNotSeeMarkVisibility(list: List<MessageVo>, chatView: ChatView) {
        if (list.size >= 20 && !chatView.isNotShowLastSee) {
            chatView.mBinding.seeMarkImage.seeHistoryMessage()
            chatView.setNotSeeMarkBtnVisible()
        } else {
            ViewUtils.hide(chatView.mBinding.seeMarkImage)
        }
    }

    private fun addScrollListener(chatView: ChatView) {
        chatView.mBinding.messageList.addOnScrollListener(RecentScrollListener(chatView))
    }
}
