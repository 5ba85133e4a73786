package com.im.sdk.view

import app.drawable2.IMMessageVo

object ChatViewMatcherI2 {
    /**
     * True for call-kind messages outside group chats.
     */
    fun matches(position: Int, model: IMMessageVo): Boolean {
        return model.isGroup.not() && model.isCallKind
    }
}
