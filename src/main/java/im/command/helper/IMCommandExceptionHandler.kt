/*
 * Coroutine exception handler whose whole response to an exception is a debug log line under the
 * IMCommandMessageHelper tag.
 */
package im.command.helper

import kotlinx.coroutines.CoroutineExceptionHandler
import app.audio.FileLogger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Whatever key is passed becomes this element's context key, so coroutines treat it as their
 * exception handler only if CoroutineExceptionHandler.Key is given.
 */
class IMCommandExceptionHandler(
    handler: CoroutineExceptionHandler.Key,
) : AbstractCoroutineContextElement(handler),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        FileLogger.getInstance().debug("IMCommandMessageHelper","exception = $exception")
    }

}
