/*
 * Passes card content updates to callback.updateSenderInfo, adding the chat id taken from the
 * view.
 */
package com.im.sdk.view

class CardContentDelegateImpl(val callback: ChatView.ChatViewCallback, val view: ChatView) :
    ChatView.CardContentDelegate {
    override fun onCardContentUpdate(amid: String, oldContent: String) {
        callback.updateSenderInfo(amid, view.aChatId, oldContent)
    }

}
