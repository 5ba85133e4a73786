package com.im.sdk.view

import im.message.IMMessageManager
import app.drawable2.IMMessageVo

/**
 * Null epMid or mid is passed on as an empty string.
 */
suspend fun retryEdit(message: IMMessageVo, view: ChatView) {
    IMMessageManager.getInstance().retryEditMessage(
        message.messageExtra?.epMid.orEmpty(),
        message.mid.orEmpty(),
        view.imSdk
    )
}
