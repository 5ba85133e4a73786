// Stand-in for kotlinx-coroutines-android's HandlerDispatcher and HandlerContext under the renamed names
// app.threading.MainThreadHandler uses (BaseMessageSender, MessageSender): hands on to the served library.
package app.threading

import android.os.Handler
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

typealias BaseMessageSender = HandlerDispatcher

/** The dispatcher that runs its work on [handler]'s thread (HandlerContext(handler)). */
fun MessageSender(handler: Handler): BaseMessageSender = handler.asCoroutineDispatcher()
