/*
 * Matches non-group messages flagged isCallKind; msgType and position are ignored.
 */
package com.im.sdk.view

import app.chat.MessageVo

object ChatViewMatcherI2 {
    fun matches(position: Int, model: MessageVo): Boolean {
        return model.isGroup.not() && model.isCallKind
    }
}
