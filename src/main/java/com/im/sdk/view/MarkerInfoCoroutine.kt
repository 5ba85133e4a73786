/*
 * Refreshes marker and subtitle for each listed conversation whose chat ID is in the given set,
 * reading them from ConversationRepository and sending the adapter a partial-update payload on the
 * main thread.
 */
package com.im.sdk.view

import android.os.Bundle
import app.chat.Conversation
import im.message.ConversationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ConversationView.markerInfo(chatIds: Set<String>) {
    for (`object`: Any in mConversationAdapter.data) {
        if (`object` is Conversation
            && chatIds.contains(`object`.chatId)
        ) {
            // A null IM context returns from the whole function, leaving later items unchanged.
            val entity = ConversationRepository.getConversation(`object`.chatId ?: "", mIMConversationViewModel.imSession.imContext ?: return)
            `object`.marker = entity?.marker
            `object`.subtitle = entity?.subName
            // Adapter position of the first equal element in the data.
            val index = mConversationAdapter.data.indexOf(`object`)
            val payload = Bundle()
            payload.putString("mark", entity?.marker)
            payload.putString("subtitle", entity?.subName)
            withContext(Dispatchers.Main){
                mConversationAdapter.notifyItemChanged(index, payload)
            }
        }
    }
}
