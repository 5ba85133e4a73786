/*
 * Predicate over a list position and message that returns true only for group messages passing
 * isSubType7; position is ignored.
 */
package com.im.sdk.view

import app.chat.MessageVo
import app.message.MessageCode
import app.message.isSubType7

//群消息中子类型7的消息
internal object CanQuoteFilter : Function2<Int, MessageVo, Boolean> {
    override fun invoke(position: Int, model: MessageVo): Boolean {
        return model.isGroup && MessageCode.instance.isSubType7(model.msgType)
    }
}
