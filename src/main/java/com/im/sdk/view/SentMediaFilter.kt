package com.im.sdk.view

import app.chat.MessageVo

/**
 * Matches group picture messages (sub type 2, the sent picture row); the type argument is ignored.
 */
internal object SentMediaFilter : (Int, MessageVo) -> Boolean {
    override fun invoke(type: Int, model: MessageVo): Boolean = model.isGroup() && model.isVideoKind()
}
