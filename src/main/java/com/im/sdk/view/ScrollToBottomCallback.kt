/*
 * Ignores the received Int and calls scrollToBottom with the index given at construction.
 */
package com.im.sdk.view

class ScrollToBottomCallback(
    private val view: ChatListView,
    private val index: Int
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        view.scrollToBottom(index)
    }
}
