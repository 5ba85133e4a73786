package inner

/**
 * The chat view's inner delegate: what the chat screen hands to its chat view and message list
 * ([com.im.sdk.view.ChatView.createChat], [com.im.sdk.view.ChatListView.createChat]) and what group
 * notice changes are dispatched to.
 */
interface ChatViewInnerDelegate {
    /** Groups (app-side ids) whose group notice changed. */
    fun onGroupNoticeChanged(aChatIds: Set<String>)
}
