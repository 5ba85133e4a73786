/*
 * Turns a selection flag into actions on one conversation: selecting unmutes and deletes it,
 * deselecting hides it, then its adapter row refreshes.
 */
package com.im.sdk.view

import app.chat.Conversation

class SelectionCallback(private val view: ConversationView, private val conversation: Conversation) : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        onSelectionChanged(selected)
    }

    fun onSelectionChanged(selected: Boolean) {
        if (selected)   {
            view.mIMConversationViewModel.imSession.setMuted(conversation.aChatId, false)
            // With a null mChatMessageViewModel, delete and hide are skipped but the row still
            // refreshes.
            view.mChatMessageViewModel?.delete(conversation, view.mIMConversationViewModel.imSession)
        } else {
            view.mChatMessageViewModel?.hide(conversation, view.mIMConversationViewModel.imSession)
        }
        view.mConversationAdapter.updateItem(conversation)
    }

}
