package com.im.sdk.view

import app.chat.MessageVo

/**
 * Matches non-group messages of remote kind; ignores the Int argument.
 */
object ModelFlagNegatedPredicate : (Int, MessageVo) -> Boolean {
    override fun invoke(p1: Int, p2: MessageVo): Boolean =
        !p2.isGroup() && p2.isRemoteKind()
}
