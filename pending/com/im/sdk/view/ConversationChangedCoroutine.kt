/*
 * Refreshes the conversations named by a change event; a LocalChatIdSelector takes chat IDs from
 * the event, any other selector computes them again from the session context.
 */
package com.im.sdk.view

import events.ConversationEvent.ChatIdsData
import java.util.LinkedHashSet
import selector.LocalChatIdSelector

suspend fun ConversationView.conversationChanged(event: ChatIdsData?) {
    var chatIds: Set<String> ?= null
    if (mIMConversationViewModel.selector is LocalChatIdSelector) {
       // A null event or null ID set gives an empty set.
       chatIds = event?.chatIds?:LinkedHashSet()
    } else {
        val list: MutableList<String> =  mIMConversationViewModel.selector.select(mIMConversationViewModel.imSession.imContext)
        chatIds = list.toSet()
    }
    updateConversation(chatIds)
}
