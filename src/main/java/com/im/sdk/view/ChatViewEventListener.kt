package com.im.sdk.view

/** Forwards completion to the chat view callback. */
internal class ChatViewEventListener(private val callback: ChatView.ChatViewCallback) : ChatView.Callback {
    override fun onComplete() {
        callback.refreshAll()
    }
}
