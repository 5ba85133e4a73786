/*
 * Predicate accepting system-sender messages whose msgType passes MessageCode's isSubType18 check.
 */
package com.im.sdk.view

import app.chat.MessageVo
import app.message.MessageCode
import app.message.isSubType18

internal object MatchFilterX2 : (Int, MessageVo) -> Boolean {
    override fun invoke(p1: Int, model: MessageVo): Boolean =
        model.isSystemSender && MessageCode.instance.isSubType18(model.msgType)
}
