/*
 * Predicate accepting system-sender messages whose msgType passes MessageCode's isSubType21 check.
 */
package com.im.sdk.view

import app.chat.MessageVo
import app.message.MessageCode
import app.message.isSubType21

internal object MatchFilterW0 : (Int, MessageVo) -> Boolean {
    override fun invoke(p1: Int, model: MessageVo): Boolean =
        model.isSystemSender && MessageCode.instance.isSubType21(model.msgType)
}
