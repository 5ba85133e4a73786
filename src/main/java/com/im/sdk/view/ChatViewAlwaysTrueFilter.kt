/*
 * Predicate that accepts every message, whatever its type or content.
 */
package com.im.sdk.view

import app.chat.MessageVo

internal object ChatViewAlwaysTrueFilter : (Int, MessageVo) -> Boolean {
    override fun invoke(type: Int, model: MessageVo): Boolean = true
}
