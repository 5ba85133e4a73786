package com.im.sdk.view

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.chat.MessageVo
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Workflow:
 * - Collects preloaded messages, ignores those of other chats and shows the ones of the current chat.
 *
 * Data flow:
 * - Clears the chat's preload flow, then passes a copy of the messages to the ChatListView.
 */
internal class PreloadMessageCollector constructor(private val view: ChatListView) : FlowCollector<Pair<String, List<MessageVo>>> {
    override suspend fun emit(value: Pair<String, List<MessageVo>>) {
        emitMessages(value)
    }

    suspend fun emitMessages(pair: Pair<String, List<MessageVo>>) {
        // Emissions for other chats are dropped without clearing their preload flow.
        if (pair.first != view.chatId) {
            return
        }
        val list: ArrayList<MessageVo> = arrayListOf<MessageVo>()
        list.addAll(pair.second)
        // The messages are copied before the flow is cleared so clearing cannot affect the list
        // being shown.
        view.clearChatMessageFlow(view.chatId)
        // The copy-on-write list allows reads while it is iterated on another context.
        val newList = CopyOnWriteArrayList(list)
        // The view is updated on the context returned by Dispatchers.Main.
        withContext(Dispatchers.Main) {
            view.setNoSeeMessageId(newList)
            view.loadMessage(newList, isIsFirstLoad = true)
            // The count comes from the plain copy, which holds the same items as newList.
            view.firstLoadMessageSeeMarkBtn(list.size)
        }
    }
}
