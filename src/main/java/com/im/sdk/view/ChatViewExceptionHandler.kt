/*
 * Coroutine exception handler that logs any uncaught failure under the "ChatView" tag; it is
 * registered in a context under the key the caller passes.
 */
package com.im.sdk.view

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import app.audio.FileLogger

class ChatViewExceptionHandler(
    key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only toString is logged, which gives the class and message but no stack trace.
        FileLogger.getInstance().error("ChatView", exception.toString())
    }
}
