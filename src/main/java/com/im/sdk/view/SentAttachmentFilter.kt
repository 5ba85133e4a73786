package com.im.sdk.view

import app.chat.MessageVo

/**
 * Matches group file-kind messages (the sent file row); the type argument is ignored.
 */
internal object SentAttachmentFilter : (Int, MessageVo) -> Boolean {
    override fun invoke(type: Int, model: MessageVo): Boolean = model.isGroup() && model.isFileKind()
}
