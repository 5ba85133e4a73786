package im.ids

/**
 * The kinds of a conversation row, read from its type: type 3 is the system row that the list shows
 * with the folder item (IMHolderConversationView) and without a swipe menu (ConversationView).
 */
object ConversationTypes {
    /** True for the system conversation (type 3). */
    @JvmStatic
    fun isSystemConversation(type: Int?): Boolean = type == 3
}
