package com.im.sdk.view

import app.drawable2.IMMessageVo

object ChatViewMatcherC3 {
    /**
     * True for notice messages outside group chats.
     */
    fun matches(position: Int, model: IMMessageVo): Boolean {
        return model.isGroup.not() && model.isNotice
    }
}
