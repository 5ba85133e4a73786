package com.im.sdk.view

import app.chat.MessageVo

/**
 * Matches group messages of plain kind; the Int argument is ignored.
 */
object ModelBothFlagsPredicate : (Int, MessageVo) -> Boolean {
    override fun invoke(p1: Int, p2: MessageVo): Boolean =
        p2.isGroup() && p2.isPlainKind()
}
