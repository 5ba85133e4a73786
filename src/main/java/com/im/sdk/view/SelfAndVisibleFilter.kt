package com.im.sdk.view

import app.chat.MessageVo

/**
 * Predicate accepting only messages that are both group messages and notices.
 */
internal object SelfAndVisibleFilter : (Int, MessageVo) -> Boolean {
    override fun invoke(p1: Int, model: MessageVo): Boolean =
        model.isGroup && model.isNotice
}
