/*
 * Matches non-group messages flagged isNotice; msgType and position are ignored.
 */
package com.im.sdk.view

import app.chat.MessageVo

object ChatViewMatcherC3 {
    fun matches(position: Int, model: MessageVo): Boolean {
        return model.isGroup.not() && model.isNotice
    }
}
