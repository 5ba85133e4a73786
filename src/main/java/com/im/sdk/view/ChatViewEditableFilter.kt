/*
 * Predicate that accepts only messages whose isFileKind is true; the type is ignored.
 */
package com.im.sdk.view

import app.chat.MessageVo

internal object ChatViewEditableFilter : (Int, MessageVo) -> Boolean {
    override fun invoke(type: Int, model: MessageVo): Boolean = model.isFileKind()
}
