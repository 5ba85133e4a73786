/*
 * Accepts only non-group messages of text kind; the position argument is ignored.
 */
package com.im.sdk.view

import app.chat.MessageVo

internal val EditableMessageFilter: (Int, MessageVo) -> Boolean = { position, model ->
    model.isGroup.not()
            && model.isTextKind
}
