/*
 * Orders messages by ascending messageId, not by any timestamp field.
 */
package com.im.sdk.view

import app.chat.MessageVo

class MessageTimeComparator : Comparator<MessageVo> {
    override fun compare(o1: MessageVo, o2: MessageVo): Int {
        return compareValues(o1.messageId, o2.messageId)
    }
}
