package com.im.sdk.view

import app.chat.MessageVo
import app.message.MessageCode

/**
 * Predicate accepting non-group messages whose msgType passes MessageCode's isSubType3 check.
 */
internal object NotSelfAndRemoteFilter : (Int, MessageVo) -> Boolean {
    override fun invoke(p1: Int, model: MessageVo): Boolean =
        !model.isGroup && MessageCode.instance.isSubType3(model.msgType)
}
