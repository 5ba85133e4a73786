/*
 * Predicate accepting system-sender messages whose msgType passes MessageCode's isSubType20 check.
 */
package com.im.sdk.view

import app.chat.MessageVo
import app.message.MessageCode
import app.message.isSubType20

internal object VoiceMatchFilterV2 : (Int, MessageVo) -> Boolean {
    override fun invoke(p1: Int, model: MessageVo): Boolean =
        model.isSystemSender && MessageCode.instance.isSubType20(model.msgType)
}
