/*
 * Accepts only non-group messages of plain kind; the position argument is ignored.
 */
package com.im.sdk.view

import app.chat.MessageVo

internal val ShowableMessageFilter: (Int, MessageVo) -> Boolean = { position, model ->
    model.isGroup.not()
            && model.isPlainKind
}
