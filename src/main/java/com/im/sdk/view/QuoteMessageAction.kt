/*
 * Passes both referenced strings, read at call time, with the text and index to the delegate's
 * showTextMessage. It does nothing if the delegate is null.
 */
package com.im.sdk.view

import kotlin.jvm.internal.Ref.ObjectRef

internal class QuoteMessageAction(
    private val chatView: ChatView,
    private val firstRef: ObjectRef<String>,
    private val secondRef: ObjectRef<String>,
    private val text: CharSequence,
    private val index: Int
) {
    fun invokeSuspend() {
        chatView.delegate?.showTextMessage(firstRef.element, secondRef.element, text, index)
    }
}
