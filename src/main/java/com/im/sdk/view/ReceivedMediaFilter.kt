package com.im.sdk.view

import app.chat.MessageVo

/**
 * Matches non-group picture messages (sub type 2, the received picture row); the type argument is ignored.
 */
internal object ReceivedMediaFilter : (Int, MessageVo) -> Boolean {
    override fun invoke(type: Int, model: MessageVo): Boolean = !model.isGroup() && model.isVideoKind()
}
