/*
 * Retries an edit through IMMessageManager with the epMid and mid, each empty when null, and
 * view.imSdk.
 */
package com.im.sdk.view

import im.message.IMMessageManager
import app.chat.MessageVo

suspend fun retryEdit(message: MessageVo, view: ChatView) {
    IMMessageManager.getInstance().retryEditMessage(
        message.messageExtra?.epMid.orEmpty(),
        message.mid.orEmpty(),
        view.imSdk
    )
}
