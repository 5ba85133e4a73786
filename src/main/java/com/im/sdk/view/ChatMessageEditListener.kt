package com.im.sdk.view

/** Forwards card content updates to the chat view callback together with the chat id. */
internal class ChatMessageEditListener(private val callback: ChatView.ChatViewCallback, private val view: ChatListView) : ChatView.CardContentDelegate {
    override fun onCardContentUpdate(amid: String, oldContent: String) {
        // The chat id is taken from the view when the update arrives, not when the listener is
        // created.
        callback.updateSenderInfo(amid, view.aChatId, oldContent)
    }
}
