/*
 * Coroutine exception handler registered under the key passed in; each uncaught exception is only
 * written, as its toString, to the file logger under the ChatView tag.
 */
package com.im.sdk.view

import app.audio.FileLogger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ChatViewCoroutineErrorHandler(
    key: CoroutineExceptionHandler.Key,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        FileLogger.getInstance().error("ChatView", exception.toString())
    }
}
