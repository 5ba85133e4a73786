/*
 * Predicate that is true for one-to-one messages not sent by the system and passing isSubType19;
 * the position argument is unused.
 */
package com.im.sdk.view

import app.chat.MessageVo
import app.message.MessageCode
import app.message.isSubType19

/**
 * 不可引用消息
 */
internal object CannotQuoteFilter : Function2<Int, MessageVo, Boolean> {
    /**
     * 单聊中非系统发送的子类型19消息
     */
    override fun invoke(position: Int, model: MessageVo): Boolean {
        return !model.isGroup && !model.isSystemSender && MessageCode.instance.isSubType19(model.msgType)
    }
}
