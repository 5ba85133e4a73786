/*
 * Accepts only group messages of remote kind; the position argument is ignored.
 */
package com.im.sdk.view

import app.chat.MessageVo

internal val MarkedMessageFilter: (Int, MessageVo) -> Boolean = { position, model ->
    model.isGroup
            && model.isRemoteKind
}
