/*
 * Accepts only group messages for which isCallKind is true.
 */
package com.im.sdk.view

import app.chat.MessageVo

internal object ChatViewSentFilter : (Int, MessageVo) -> Boolean {
    override fun invoke(type: Int, model: MessageVo): Boolean = (model.isGroup()) && (model.isCallKind())
}
