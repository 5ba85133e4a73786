package com.im.sdk.view

import app.chat.MessageVo

/**
 * Matches non-group file-kind messages (the received file row); the type argument is ignored.
 */
internal object ReceivedAttachmentFilter : (Int, MessageVo) -> Boolean {
    override fun invoke(type: Int, model: MessageVo): Boolean = !model.isGroup() && model.isFileKind()
}
