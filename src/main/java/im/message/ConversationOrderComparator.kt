/*
 * Sorts messages by messageId descending, so higher ids come first.
 */
package im.message

import app.group2.Message2

    class ConversationOrderComparator : Comparator<Message2> {
        override fun compare(o1: Message2, o2: Message2): Int = compareValues(o2.messageId, o1.messageId)
    }
