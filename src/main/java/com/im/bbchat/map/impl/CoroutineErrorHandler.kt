/*
 * Supplies a coroutine context element that handles uncaught coroutine exceptions by printing
 * their stack trace, registered under the key passed to its constructor.
 */
package com.im.bbchat.map.impl

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineErrorHandler(capture: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(capture), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
    }
}
